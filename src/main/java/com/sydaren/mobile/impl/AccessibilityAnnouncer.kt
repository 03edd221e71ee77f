package com.sydaren.mobile.impl

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows a short message inline on a screen (a snackbar on [View]) and has it read out by the
 * accessibility service.
 */
object AccessibilityAnnouncer {
    @JvmStatic
    fun announce(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
        view.announceForAccessibility(message)
    }

    @JvmStatic
    fun announceSuccess(view: View, message: String) = announce(view, message)

    @JvmStatic
    fun announceError(view: View, message: String) = announce(view, message)

    @JvmStatic
    fun announceConfirmed(view: View, message: String) = announce(view, message)

    @JvmStatic
    fun announceCancelled(view: View, message: String) = announce(view, message)
}
