package com.sydaren.mobile.impl

import android.os.Bundle

/**
 * One analytics event: its name and its arguments. [logAppsFlyerEvent] marks the events that the
 * app also reports as marketing events.
 */
data class AnalyticsEvent @JvmOverloads constructor(
    val name: String,
    val args: Bundle? = null,
    val logAppsFlyerEvent: Boolean = false
) {
    /** The soft-kill screen's two buttons. */
    object SoftKill {
        @JvmStatic val close = AnalyticsEvent("lt_softkill_close")
        @JvmStatic val update = AnalyticsEvent("lt_softkill_update")
    }

    object PinCode {
        @JvmStatic fun changed() = AnalyticsEvent("lt_pincode_changed")
    }

    /** The open-source licence list. */
    object Mode {
        @JvmStatic fun dependencyList() = AnalyticsEvent("lt_dependency_list_viewed")
    }
}
