/*
 * Forwards dismiss callbacks to handler, which must be assigned before onDismiss runs.
 */
package com.sydaren.mobile.impl

class HandlerDelegate : LoginDismissListener {
    lateinit var handler: DismissHandler
    override fun onDismiss() {
        handler.dismiss()
    }
}
