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
    object PinCode {
        @JvmStatic fun changed() = AnalyticsEvent("lt_pincode_changed")
    }
}
