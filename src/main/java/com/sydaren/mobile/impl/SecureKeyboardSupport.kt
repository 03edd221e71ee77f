package com.sydaren.mobile.impl

import android.graphics.Rect
import android.inputmethodservice.KeyboardView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window

/** A keyboard listener that only needs the pressed key's code. */
interface KeyPressListener : KeyboardView.OnKeyboardActionListener {
    fun onKeyPressed(primaryCode: Int)

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) = onKeyPressed(primaryCode)
    override fun onPress(primaryCode: Int) {}
    override fun onRelease(primaryCode: Int) {}
    override fun onText(text: CharSequence?) {}
    override fun swipeLeft() {}
    override fun swipeRight() {}
    override fun swipeDown() {}
    override fun swipeUp() {}
}

object HitTestHelper {
    /** Whether the touch lies on [view] as it is shown on screen. */
    fun isTouchInside(view: View, event: MotionEvent): Boolean {
        val bounds = Rect()
        return view.isShown && view.getGlobalVisibleRect(bounds) && bounds.contains(event.rawX.toInt(), event.rawY.toInt())
    }
}

object OverlayHelper {
    /** Shows [view], brought in front of the other children of [container]. */
    fun show(view: View, container: ViewGroup) {
        view.visibility = View.VISIBLE
        view.bringToFront()
        container.requestLayout()
    }

    fun hide(view: View, container: ViewGroup) {
        view.visibility = View.GONE
        container.requestLayout()
    }
}

/** Lets only the start of a touch through, so one gesture counts once. */
class TouchFilter {
    fun shouldIgnore(event: MotionEvent): Boolean = event.actionMasked != MotionEvent.ACTION_DOWN
}

/** Passes every window event on, and first tells [TouchOutsideListener] of each touch. */
class WindowCallbackWrapper(callback: Window.Callback) : androidx.appcompat.view.WindowCallbackWrapper(callback) {
    interface TouchOutsideListener {
        fun handleTouchOutside(event: MotionEvent)
    }

    private var listener: TouchOutsideListener? = null

    fun setTouchOutsideListener(listener: TouchOutsideListener) {
        this.listener = listener
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        listener?.handleTouchOutside(event)
        return super.dispatchTouchEvent(event)
    }
}
