/*
 * Builds analytics events for screens, taps, device capabilities, transactions, app-to-app flows,
 * backup and update prompts, grouped into nested objects by feature. Each factory only returns an
 * AnalyticsEvent holding a name and, where needed, a bundleOf argument bundle; nothing is logged
 * here, and the caller passes the result on. Some names and argument keys are literals, while
 * others come from StringTable.StringLookup.decode on each call. Free-text values such as a
 * language, a URL scheme or an app-to-app type are cut to at most 100 characters with take(100)
 * before they go into the bundle.
 */
package com.sydaren.mobile.impl

import androidx.core.os.bundleOf
import com.sydaren.mobile.api.generated.models.LTError

@Keep
internal object AnalyticsEvents {

    @Keep
    internal object GeneralEvents {
        @JvmStatic
        fun homeViewed() = AnalyticsEvent(
            name = "lt_v_home"
        )

        @JvmStatic
        fun languageViewed() = AnalyticsEvent(
            name = "lt_v_language"
        )

        @JvmStatic
        fun deactivationViewed() = AnalyticsEvent(
            name = "lt_v_deactivation"
        )

        /**
         * The language is cut to its first 100 characters, so a 120-character value keeps 100 and
         * a shorter or empty one passes through unchanged.
         */
        @JvmStatic
        fun languageSelected(lang: String) = AnalyticsEvent(
            name = StringTable.StringLookup.decode(40053),
            args = bundleOf(StringTable.StringLookup.decode(40052) to lang.take(100))
        )

        /**
         * The only factory in this file that sets logAppsFlyerEvent; every other factory leaves
         * that argument out.
         */
        fun scannedCronto() = AnalyticsEvent(
            name = "lt_scanned_cronto",
            logAppsFlyerEvent = true
        )

        @JvmStatic
        fun scanImageClicked() = AnalyticsEvent(
            name = "lt_click_scan_image"
        )

        /**
         * This factory and the four capability factories below share the key lt_value and store
         * the flag as a Boolean, while subscribeNotifications stores its flag as 1L or 0L.
         */
        fun talkbackActivated(isCapable: Boolean) = AnalyticsEvent(
            name = "lt_is_talkback_activated",
            args = bundleOf("lt_value" to isCapable)
        )

        fun googleServicesCapability(isCapable: Boolean) = AnalyticsEvent(
            name = "lt_is_google_services_capable",
            args = bundleOf("lt_value" to isCapable)
        )

        fun teeCapability(isCapable: Boolean) = AnalyticsEvent(
            name = "lt_is_tee_capable",
            args = bundleOf("lt_value" to isCapable)
        )

        fun secureHardwareCapability(isCapable: Boolean) = AnalyticsEvent(
            name = "lt_is_secure_hardware_capable",
            args = bundleOf("lt_value" to isCapable)
        )

        fun nfcCapability(isCapable: Boolean) = AnalyticsEvent(
            name = "lt_is_nfc_capable",
            args = bundleOf("lt_value" to isCapable)
        )

        @JvmStatic
        fun nativeQrCodeFound() = AnalyticsEvent(
            name = "lt_native_qrcode_found_something"
        )

        @JvmStatic
        fun jwtCheckFailed() = AnalyticsEvent(
            name = "lt_jwt_check_failed"
        )
    }

    @Keep
    internal object UserIdEvents {

        @JvmStatic
        fun userIdViewed() = AnalyticsEvent(
            name = "lt_v_on_act_user_id"
        )

        @JvmStatic
        fun userIdPrompt() = AnalyticsEvent(
            name = StringTable.StringLookup.decode(40044)
        )

        @Keep
        internal object SmsLinkVerificationEvents {
            @JvmStatic
            fun smsLinkValidated() = AnalyticsEvent(
                name = "lt_r_on_act_s_link_validated"
            )

            // The error code is stored as its decimal string, so -1 becomes "-1" rather than an
            // Int.
            @JvmStatic
            fun smsLinkValidationFailed(errorCode: Int) = AnalyticsEvent(
                name = StringTable.StringLookup.decode(45487),
                args = bundleOf(StringTable.StringLookup.decode(45486) to errorCode.toString())
            )
        }
    }

    @Keep
    internal object ExtendedTransactionEvents {

        /**
         * The count goes into the bundle as an Int under lt_value and is not converted to a
         * string.
         */
        @JvmStatic
        fun multipleExtendedTransactionList(number: Int) = AnalyticsEvent(
            name = "lt_v_multiple_extended_transaction_list",
            args = bundleOf("lt_value" to number)
        )

        @JvmStatic
        fun extendedTransactionMenuOpened() = AnalyticsEvent(
            name = "lt_v_on_act_extended_transaction_menu_open"
        )

        @JvmStatic
        fun extendedTransactionShown() = AnalyticsEvent(
            name = StringTable.StringLookup.decode(40094)
        )
    }

    @Keep
    internal object CallStatusEvents {

        /**
         * The event name is the decoded prefix with userContext.localizationSuffix appended, so
         * each call-view context gets its own event name while all of them share one argument key.
         */
        @JvmStatic
        fun userCallStatus(userContext: CallViewContext, callStatus: String) =
            AnalyticsEvent(
                name = StringTable.StringLookup.decode(40091) + userContext.localizationSuffix,
                args = bundleOf(StringTable.StringLookup.decode(40092) to callStatus)
            )
    }

    @Keep
    internal object VideoIdEvents {

        @JvmStatic
        fun videoIdRemoteSucceeded() = AnalyticsEvent(
            name = "lt_v_video_id_remote_success"
        )

        @JvmStatic
        fun videoIdRemoteStarted() = AnalyticsEvent(
            name = "lt_v_video_id_remote_start"
        )

        @JvmStatic
        fun videoIdPrompt() = AnalyticsEvent(
            name = StringTable.StringLookup.decode(40063)
        )
    }

    @Keep
    internal object TransactionEvents {

        @JvmStatic
        fun transactionCallbackUrlViewed() = AnalyticsEvent(
            name = "lt_v_transaction_callbackUrl"
        )

        @JvmStatic
        fun transactionStatus(callStatus: String) = AnalyticsEvent(
            name = StringTable.StringLookup.decode(40074),
            args = bundleOf(StringTable.StringLookup.decode(40073) to callStatus)
        )

        /**
         * Confirm, reject and error events share the lt_value key and pass callStatus through
         * without truncation, unlike the app-to-app factories.
         */
        @JvmStatic
        fun confirmTransaction(callStatus: String) = AnalyticsEvent(
            name = "lt_confirm_transaction",
            args = bundleOf("lt_value" to callStatus)
        )

        @JvmStatic
        fun rejectTransaction(callStatus: String) = AnalyticsEvent(
            name = "lt_reject_transaction",
            args = bundleOf("lt_value" to callStatus)
        )

        @JvmStatic
        fun transactionError(callStatus: String) = AnalyticsEvent(
            name = "lt_transaction_error",
            args = bundleOf("lt_value" to callStatus)
        )

        @JvmStatic
        fun fetchTransactionList() = AnalyticsEvent(
            name = "lt_fetch_transaction_list"
        )

        @JvmStatic
        fun multipleTransactionListViewed() = AnalyticsEvent(
            name = "lt_v_multiple_transaction_list"
        )

        /**
         * The flag is stored as a Long, 1L for true and 0L for false, rather than as a Boolean.
         */
        @JvmStatic
        fun subscribeNotifications(subscribed: Boolean) = AnalyticsEvent(
            name = "lt_subscribe_for_notifications",
            args = bundleOf("lt_enabled" to if (subscribed) 1L else 0L)
        )
    }

    @Keep
    internal object AppToAppEvents {
        /**
         * Every app-to-app factory that takes a string truncates it to 100 characters before
         * storing it, so a 150-character scheme keeps only its first 100.
         */
        @JvmStatic
        fun appToAppStarted(appToAppType: String) = AnalyticsEvent(
            name = StringTable.StringLookup.decode(40080),
            args = bundleOf(StringTable.StringLookup.decode(40079) to appToAppType.take(100))
        )

        @JvmStatic
        fun appToAppViewChecking(scheme: String) = AnalyticsEvent(
            name = "lt_app2app_view_checking",
            args = bundleOf("lt_value" to scheme.take(100))
        )

        /**
         * This factory passes an explicitly empty bundle instead of leaving args out.
         */
        @JvmStatic
        fun appToAppViewFetchedTransaction() = AnalyticsEvent(
            name = "lt_app2app_view_fetched_transaction",
            args = bundleOf()
        )

        @JvmStatic
        fun appToAppReceived(appToAppType: String) = AnalyticsEvent(
            name = "lt_app2app_received",
            args = bundleOf("lt_value" to appToAppType.take(100))
        )

        @JvmStatic
        fun appToAppSucceeded(appToAppType: String) = AnalyticsEvent(
            name = "lt_app2app_succeeded",
            args = bundleOf("lt_value" to appToAppType.take(100))
        )

        @JvmStatic
        fun appToAppEnded(appToAppType: String) = AnalyticsEvent(
            name = "lt_app2app_end",
            args = bundleOf("lt_value" to appToAppType.take(100))
        )
    }

    @Keep
    internal object Backup {
        @JvmStatic
        fun enabled() = AnalyticsEvent(name = "lt_backup_enabled")

        @JvmStatic
        fun deleted() = AnalyticsEvent(name = "lt_backup_deleted")
    }

    @Keep
    internal object BackupHintEvents {
        @JvmStatic
        fun backupHintShown() = AnalyticsEvent(
            name = StringTable.StringLookup.decode(40110)
        )

        /**
         * Unlike the other literal event names in this file, this one has no lt_ prefix.
         */
        @JvmStatic
        fun backupHintNoLongerDisplayed() = AnalyticsEvent(
            name = "backup_hint_request_no_longer_display"
        )
    }

    @Keep
    internal object UpdateAppEvents {
        @JvmStatic
        fun updateAppPrompt() = AnalyticsEvent(
            name = StringTable.StringLookup.decode(40082)
        )

        @JvmStatic
        fun clickUpdateApp() = AnalyticsEvent(
            name = "lt_click_update_app"
        )
    }
}
