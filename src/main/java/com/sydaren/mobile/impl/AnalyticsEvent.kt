package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.core.os.bundleOf
import com.sydaren.mobile.api.model.Challenge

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

    companion object {
        /** The PIN of an activation was defined. */
        @JvmStatic fun create() = AnalyticsEvent("lt_pincode_defined")
    }

    object Screen {
        /** The legacy online activation's step that asks for a device's password and code. */
        object Authentication {
            @JvmStatic fun create() = AnalyticsEvent("lt_v_on_act_authentication")
        }
    }

    object Activation {
        object SmsChallenge {
            @JvmStatic fun requested(mode: Challenge.SMSMode) = AnalyticsEvent("lt_activation_sms_requested", bundleOf("mode" to mode.name))
        }
    }

    /** A transaction asked for by another app (App2App), by that app's name. */
    object AppToApp {
        @JvmStatic fun started(caller: String) = AnalyticsEvent("lt_app2app_started", bundleOf("caller" to caller))
        @JvmStatic fun completed(caller: String) = AnalyticsEvent("lt_app2app_completed", bundleOf("caller" to caller))
        @JvmStatic fun cancelled(caller: String) = AnalyticsEvent("lt_app2app_cancelled", bundleOf("caller" to caller))
        @JvmStatic fun failed(caller: String) = AnalyticsEvent("lt_app2app_failed", bundleOf("caller" to caller))
    }

    /** A screen the user opened. */
    object Screens {
        @JvmStatic fun pendingTransaction() = AnalyticsEvent("lt_pending_transaction_viewed")
    }

    /** The transaction screen opened while the app is not configured or not activated. */
    object Setup {
        @JvmStatic fun notReady() = AnalyticsEvent("lt_setup_not_ready")
    }
}
