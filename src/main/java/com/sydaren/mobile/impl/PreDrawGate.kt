package com.sydaren.mobile.impl

import android.view.View
import android.view.ViewTreeObserver

/**
 * A [ViewTreeObserver.OnPreDrawListener] that cancels drawing while [hostState] reports ready.
 * Otherwise it removes itself from [anchorView]'s observer and lets drawing proceed.
 */
class PreDrawGate : ViewTreeObserver.OnPreDrawListener {
    /** The host state consulted before each draw. */
    lateinit var hostState: ComposeHost.HostState

    /**
     * The view whose observer this listener is registered with.
     */
    lateinit var anchorView: View

    /**
     * @return `false` while the host state reports ready, otherwise `true` after removing this
     *   listener.
     */
    override fun onPreDraw(): Boolean {
        // Returning false cancels this frame and keeps the listener, so the check runs again on
        // every pre-draw. Once not ready, it removes itself and never blocks again.
        return if (hostState.state().isReady)
            false
        else anchorView.viewTreeObserver.removeOnPreDrawListener(this).run { true }
    }
}
