/*
 * Forwards onDismiss to a Controller; delegate must be assigned before the first dismissal.
 */
package com.sydaren.mobile.impl

internal class DisposableAdapter : Disposable {
    lateinit var delegate: Controller

    override fun onDismiss() {
        delegate.dismiss()
    }
}
