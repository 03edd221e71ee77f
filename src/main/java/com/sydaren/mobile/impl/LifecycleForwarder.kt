/*
 * When dismissed, disposes the target listener; target must be assigned before then.
 */
package com.sydaren.mobile.impl

class LifecycleForwarder : Disposable {
    lateinit var target: ViewLayoutListener

    override fun onDismiss() {
        target.dispose()
    }
}
