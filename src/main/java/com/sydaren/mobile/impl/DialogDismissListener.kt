/*
 * On dismissal, closes the held dialog and then calls its onDismissed; dialog must be assigned
 * first.
 */
package com.sydaren.mobile.impl

internal class DialogDismissListener : LoginDismissListener {
    lateinit var dialog: AppDialog

    override fun onDismiss() {
        dialog.dismiss()
        dialog.onDismissed()
    }
}
