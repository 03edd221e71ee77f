package com.sydaren.mobile.impl

import android.view.ViewTreeObserver

/**
 * Layout change listener
 *
 * Notifies the [PreviewLayoutController] once it reports a positive
 * width and height.
 */
class LayoutChangeListener : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Layout controller
     */
    lateinit var owner: PreviewLayoutController

    /**
     * Callback when the view tree layout changes
     *
     * As long as one of the controller's sizes is not positive, nothing
     * happens. Otherwise the controller is notified and its layout updated.
     */
    override fun onGlobalLayout() {
        // Global layout fires on every layout pass, including passes before the sizes are known.
        // This runs on each pass with positive sizes, not just the first.
        if (PreviewLayoutController.getWidth(owner) > 0 && PreviewLayoutController.getHeight(owner) > 0) {
            // The size-ready notice comes before the layout update.
            PreviewLayoutController.onSizeReady(owner)
            PreviewLayoutController.updateLayout(owner)
        }
    }
}
