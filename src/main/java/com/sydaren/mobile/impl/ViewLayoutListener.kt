/*
 * Calls callback on each global layout of view, keeping the layout listener only while the view is
 * in a window. Attach and detach events add and remove it, and the registered flag keeps it from
 * being added twice.
 */
package com.sydaren.mobile.impl

import android.view.View
import android.view.ViewTreeObserver

class ViewLayoutListener(val view: View, val callback: () -> Unit) :
    View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

    private var registered = false

    fun register() {
        if (!registered && view.isAttachedToWindow) {
            view.viewTreeObserver.addOnGlobalLayoutListener(this)
            registered = true
        }
    }

    fun unregister() {
        if (registered) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            registered = false
        }
    }

    fun dispose() {
        unregister()
        // Also stops later attach events from registering it again.
        view.removeOnAttachStateChangeListener(this)
    }

    override fun onViewAttachedToWindow(v: View) {
        register()
    }

    override fun onViewDetachedFromWindow(v: View) {
        unregister()
    }

    override fun onGlobalLayout() {
        callback()
    }
}
