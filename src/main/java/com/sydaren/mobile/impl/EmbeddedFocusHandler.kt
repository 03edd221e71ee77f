package com.sydaren.mobile.impl

interface EmbeddedFocusHandler {


    /** Moves the focus */
    fun moveFocus(focusDirection: OverflowMode, previouslyFocusedRect: RouteResult?): Boolean

    /**
     * Does nothing by default, so implementers override it only when they keep focus state to
     * clear.
     */
    fun resetFocus() {}

    fun releaseFocus()

    fun dispatchFocusEvent(focusDirection: Int): Boolean

    /** Obtain the embedded view current focus information */
    fun getEmbeddedViewFocusRect(): RouteResult
}
