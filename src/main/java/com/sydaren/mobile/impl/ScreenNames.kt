/*
 * Gathers screen identifiers into nested singleton groups by app area, each exposed to Java
 * callers as a static getter. Every getter builds a new ScreenId on each read rather than storing
 * one. A group's screen id comes from StringTable by a fixed index, while its other ids are string
 * literals, and no literal repeats anywhere in the file. videoIdWeb is the only top-level entry
 * and is written as a function.
 */
package com.sydaren.mobile.impl

@ApiMarker
object ScreenNames {
    @ApiMarker
    object Activation {
        /**
         * The StringTable lookup runs on each read. The index is fixed, and the resulting text is
         * whatever StringTable returns for it.
         */
        @JvmStatic
        val screen: ScreenId
            get() = ScreenId(StringTable.StringLookup.b(45785))

        @ApiMarker
        object ActivationSteps {
            @JvmStatic
            val screen: ScreenId
                get() = ScreenId(StringTable.StringLookup.b(4600))

            // The s segment appears in some literals here and not in others, as in
            // associate_device versus pincode_confirm. Copy each string exactly rather than
            // deriving it from the property name.
            @JvmStatic
            val associateDevice: ScreenId get() = ScreenId("lt_on_act_s_associate_device")

            // The literal shortens the property name to backup_mand.
            @JvmStatic
            val backupMandatory: ScreenId get() = ScreenId("lt_on_act_backup_mand")

            @JvmStatic
            val backupUsage: ScreenId get() = ScreenId("lt_on_act_backup_usage")

            @JvmStatic
            val bleAssociation: ScreenId get() = ScreenId("lt_on_act_s_ble_association")

            @JvmStatic
            val certificateDetail: ScreenId get() = ScreenId("lt_on_act_certificate_detail")

            // These two quest ids are separate from the ChallengeQuestions group, whose list
            // literal uses l_challenge_questions instead.
            @JvmStatic
            val challengeQuestList: ScreenId get() = ScreenId("lt_on_act_challenge_quest_list")

            @JvmStatic
            val challengeQuestTuto: ScreenId get() = ScreenId("lt_on_act_challenge_quest_tuto")

            @JvmStatic
            val delayedPage: ScreenId get() = ScreenId("lt_on_act_s_delayed_page")

            @JvmStatic
            val deviceReplacement: ScreenId get() = ScreenId("lt_on_act_s_device_replacement")

            @JvmStatic
            val emailVerification: ScreenId get() = ScreenId("lt_on_act_s_email_verification")

            // Factor ordinals are written as 2nd and 3rd in the literals, as also with
            // vtsSecondFactor and vtsThirdFactor.
            @JvmStatic
            val go6SecondFactor: ScreenId get() = ScreenId("lt_on_act_s_go6_2nd_factor")

            @JvmStatic
            val howActivate: ScreenId get() = ScreenId("lt_how_activate")

            @JvmStatic
            val pincodeConfirm: ScreenId get() = ScreenId("lt_on_act_pincode_confirm")

            @JvmStatic
            val pincodeSetup: ScreenId get() = ScreenId("lt_on_act_pincode_setup")

            @JvmStatic
            val vtsSecondFactor: ScreenId get() = ScreenId("lt_on_act_s_vts_2nd_factor")

            @JvmStatic
            val securityCode: ScreenId get() = ScreenId("lt_on_act_s_security_code")

            @JvmStatic
            val selectOtpMethod: ScreenId get() = ScreenId("lt_on_act_s_select_otp_method")

            @JvmStatic
            val smsLinkVerification: ScreenId get() = ScreenId("lt_on_act_s_sms_link_verification")

            @JvmStatic
            val smsVerification: ScreenId get() = ScreenId("lt_on_act_s_sms_verification")

            @JvmStatic
            val termsConditions: ScreenId get() = ScreenId("lt_on_act_terms_conditions")

            @JvmStatic
            val vtsThirdFactor: ScreenId get() = ScreenId("lt_on_act_s_vts_3rd_factor")
        }

        @ApiMarker
        object ChallengeQuestions {
            @JvmStatic
            val screen: ScreenId
                get() = ScreenId(StringTable.StringLookup.b(4488))

            @JvmStatic
            val list: ScreenId get() = ScreenId("lt_on_act_l_challenge_questions")

            @JvmStatic
            val summary: ScreenId get() = ScreenId("lt_on_act_l_summary")
        }
    }

    @ApiMarker
    object Ble {
        @JvmStatic
        val screen: ScreenId
            get() = ScreenId(StringTable.StringLookup.b(45779))

        @JvmStatic
        val devicesTooFar: ScreenId get() = ScreenId("lt_ble_devices_too_far")
    }

    @ApiMarker
    object Extra {
        @JvmStatic
        val screen: ScreenId
            get() = ScreenId(StringTable.StringLookup.b(45787))
    }

    @ApiMarker
    object ExtendedTransaction {
        @JvmStatic
        val screen: ScreenId
            get() = ScreenId(StringTable.StringLookup.b(45709))

        @JvmStatic
        val homepage: ScreenId get() = ScreenId("lt_v_extended_transaction_homepage")

        @JvmStatic
        val tutorial: ScreenId get() = ScreenId("lt_extended_transaction_tutorial")
    }

    @ApiMarker
    object IdKeep {
        @JvmStatic
        val screen: ScreenId
            get() = ScreenId(StringTable.StringLookup.b(45733))

        @JvmStatic
        val multiValueSelect: ScreenId get() = ScreenId("lt_idkeep_multi_value_select")

        @JvmStatic
        val noWallet: ScreenId get() = ScreenId("lt_idkeep_no_wallet")

        @JvmStatic
        val pendingImport: ScreenId get() = ScreenId("lt_idkeep_pending_import")

        @JvmStatic
        val sharingSelect: ScreenId get() = ScreenId("lt_idkeep_sharing_select")

        @JvmStatic
        val technicalPage: ScreenId get() = ScreenId("lt_idkeep_technical_page")
    }

    @ApiMarker
    object Main {
        @JvmStatic
        val screen: ScreenId
            get() = ScreenId(StringTable.StringLookup.b(45758))

        @JvmStatic
        val pincodeChangeSetup: ScreenId
            get() = ScreenId("lt_pincode_change_setup")

        @JvmStatic
        val blockedWelcome: ScreenId get() = ScreenId("lt_blocked_welcome")

        /**
         * The home, language, security, support and welcome literals are each lt_ plus a single
         * word.
         */
        @JvmStatic
        val home: ScreenId get() = ScreenId("lt_home")

        @JvmStatic
        val language: ScreenId get() = ScreenId("lt_language")

        @JvmStatic
        val nativeQrcodeScan: ScreenId get() = ScreenId("lt_native_qrcode_scan")

        @JvmStatic
        val security: ScreenId get() = ScreenId("lt_security")

        @JvmStatic
        val welcome: ScreenId get() = ScreenId("lt_welcome")

        @JvmStatic
        val support: ScreenId get() = ScreenId("lt_support")

        @JvmStatic
        val trustLevelBlocking: ScreenId get() = ScreenId("lt_trust_level_blocking")

        @JvmStatic
        val dependencyList: ScreenId get() = ScreenId("lt_dependency_list")
    }

    @ApiMarker
    object Notification {
        @JvmStatic
        val screen: ScreenId
            get() = ScreenId(StringTable.StringLookup.b(45748))

        @JvmStatic
        val homepage: ScreenId get() = ScreenId("lt_v_notification_homepage")

        @JvmStatic
        val timeshiftHomepage: ScreenId get() = ScreenId("lt_v_timeshift_homepage")
    }

    @ApiMarker
    object Onboarding {
        @JvmStatic
        val screen: ScreenId
            get() = ScreenId(StringTable.StringLookup.b(45711))
    }

    @ApiMarker
    object Startup {
        @JvmStatic
        val screen: ScreenId
            get() = ScreenId(StringTable.StringLookup.b(45689))
    }

    @ApiMarker
    object Transaction3f {
        @JvmStatic
        val screen: ScreenId
            get() = ScreenId(StringTable.StringLookup.b(45796))

        @JvmStatic
        val hint: ScreenId get() = ScreenId("lt_hint_3f_transaction")

        @JvmStatic
        val password: ScreenId
            get() = ScreenId("lt_password_3f_transaction")

        @JvmStatic
        val confirmation: ScreenId
            get() = ScreenId("lt_transaction_confirmation")
    }

    @ApiMarker
    object TransactionHistory {
        @JvmStatic
        val screen: ScreenId
            get() = ScreenId(StringTable.StringLookup.b(45806))

        @JvmStatic
        val filter: ScreenId get() = ScreenId("lt_transaction_history_filter")

        @JvmStatic
        val list: ScreenId get() = ScreenId("lt_transaction_history_list")

        @JvmStatic
        val tutorial: ScreenId get() = ScreenId("lt_transaction_history_tutorial")
    }

    @ApiMarker
    object Wallet {
        @JvmStatic
        val screen: ScreenId
            get() = ScreenId(StringTable.StringLookup.b(45770))

        @JvmStatic
        val dedicatedView: ScreenId get() = ScreenId("lt_v_wallet_dedicated_view")
    }

    /** The identification web page (remote identification). */
    @JvmStatic
    fun videoIdWeb(): ScreenId = ScreenId("lt_on_act_video_id_web")
}
