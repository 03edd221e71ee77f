/*
 * Collects resource ids from the generated R class of com.SydaRenMobile under named groups, so app
 * code reads them through these holders instead of R directly. Every field is a public static
 * final copy of one R entry, and the nested classes only sort them: a group's name does not limit
 * the resource type it holds. Several R types are split over more than one group, such as strings
 * across Strings, string, ErrorMessages and three outer fields. A few R entries appear under two
 * field names. There is no method, state or call order; callers pass the ids to platform lookups.
 */
package com.sydaren.mobile;

/** Names the app's resources under the groups its code uses; each field is the id of R. */
public final class Resources2 {
    /**
     * The private constructor stops instances of the outer holder; each nested group repeats it,
     * so every group is reached only through its static fields.
     */
    private Resources2() { }

    /**
     * The three status strings sit directly on the outer class rather than in a nested group, so
     * they are read as Resources2.statusApproved and so on; moving them into a group would change
     * that qualified name for every caller.
     */
    public static final int statusApproved = com.SydaRenMobile.R.string.status_approved;

    public static final int statusExpired = com.SydaRenMobile.R.string.status_expired;

    public static final int statusRejected = com.SydaRenMobile.R.string.status_rejected;

    /**
     * Despite the group name, every field here is an R.id entry: the action_* style names sit next
     * to guidelines, titles, containers and other view-style names, and R.id keeps all of them in
     * one namespace, which is why one group can hold both kinds.
     */
    public static final class ActionIds {
        private ActionIds() { }

        /**
         * Names in this group mix camelCase and snake_case; a field's name is independent of the R
         * entry it reads, so callers must use the spelling written here even where the R entry is
         * spelled differently.
         */
        public static final int actionSecondFactorFragmentSelf = com.SydaRenMobile.R.id.action_second_factor_fragment_self;
        public static final int actionSecondFactorFragmentToBiometricsUsageFragment = com.SydaRenMobile.R.id.action_second_factor_fragment_to_biometrics_usage_fragment;
        public static final int actionSecondFactorFragmentToCreatePinCodeWrapperFragment = com.SydaRenMobile.R.id.action_second_factor_fragment_to_create_pin_code_wrapper_fragment;
        public static final int actionSecondFactorFragmentToSecondFactorBleFactorFragment = com.SydaRenMobile.R.id.action_second_factor_fragment_to_second_factor_ble_factor_fragment;
        /**
         * The actionTo* and actionSecondFactorFragment* fields are plain R.id values like the view
         * ids below; the class attaches no arguments or other data to them.
         */
        public static final int actionToAssociationDelayFragment = com.SydaRenMobile.R.id.action_to_association_delay_fragment;
        public static final int actionToBackupAssociationActivationFragment = com.SydaRenMobile.R.id.action_to_backup_association_activation_fragment;
        public static final int actionToDeviceName = com.SydaRenMobile.R.id.action_to_device_name;
        public static final int actionToEmailVerificationFragment = com.SydaRenMobile.R.id.action_to_email_verification_fragment;
        public static final int actionToSecurityQuestionAnswer = com.SydaRenMobile.R.id.action_to_security_question_answer;
        public static final int actionToSmsLinkVerificationFragment = com.SydaRenMobile.R.id.action_to_sms_link_verification_fragment;
        public static final int actionToSummaryOnlineActivationFragment = com.SydaRenMobile.R.id.action_to_summary_online_activation_fragment;
        public static final int actionToThirdFactorVTSFragment = com.SydaRenMobile.R.id.action_to_third_factor_vts_fragment;
        /**
         * This field keeps an underscore, mixed-case form unlike the camelCase action fields above
         * it; both styles resolve the same way, and only the spelling a caller must use differs.
         */
        public static final int action_securityQuestionAnswerFragment_to_deviceNameFragment = com.SydaRenMobile.R.id.action_security_question_answer_fragment_to_device_name_fragment;
        public static final int animation = com.SydaRenMobile.R.id.animation;
        public static final int appBar = com.SydaRenMobile.R.id.app_bar;
        public static final int appBarLayout = com.SydaRenMobile.R.id.app_bar_layout;
        public static final int attribute_icon = com.SydaRenMobile.R.id.attribute_icon;
        public static final int attribute_tree_content = com.SydaRenMobile.R.id.attribute_tree_content;
        public static final int bodyText = com.SydaRenMobile.R.id.body_text;
        public static final int bottomGuideline = com.SydaRenMobile.R.id.bottom_guideline;
        public static final int bottomSheet = com.SydaRenMobile.R.id.bottom_sheet;
        public static final int bottom_layout = com.SydaRenMobile.R.id.bottom_layout;
        public static final int cardCaption = com.SydaRenMobile.R.id.card_caption;
        public static final int cardEndIcon = com.SydaRenMobile.R.id.card_end_icon;
        public static final int cardIcon = com.SydaRenMobile.R.id.card_icon;
        public static final int cardTitle = com.SydaRenMobile.R.id.card_title;
        public static final int cellButton = com.SydaRenMobile.R.id.cell_button;
        public static final int centerGuideline = com.SydaRenMobile.R.id.center_guideline;
        public static final int company_country_label = com.SydaRenMobile.R.id.company_country_label;
        public static final int company_id_label = com.SydaRenMobile.R.id.company_id_label;
        public static final int company_logo = com.SydaRenMobile.R.id.company_logo;
        public static final int company_name_label = com.SydaRenMobile.R.id.company_name_label;
        public static final int company_verified_icon = com.SydaRenMobile.R.id.company_verified_icon;
        /**
         * composeView and compose_view both read R.id.compose_view, so they hold the same value; a
         * check against either one matches a view found by the other, and changing the R entry
         * moves both at once.
         */
        public static final int composeView = com.SydaRenMobile.R.id.compose_view;
        public static final int compose_view = com.SydaRenMobile.R.id.compose_view;
        public static final int contentFrame = com.SydaRenMobile.R.id.content_frame;
        public static final int contentLayout = com.SydaRenMobile.R.id.content_layout;
        public static final int descriptionText = com.SydaRenMobile.R.id.description_text;
        public static final int divider = com.SydaRenMobile.R.id.divider;
        public static final int extended_transactions_content = com.SydaRenMobile.R.id.extended_transactions_content;
        public static final int footerContainer = com.SydaRenMobile.R.id.footer_container;
        /**
         * Another equal pair: fragmentContainer and fragment_container both read
         * R.id.fragment_container, so code using either name refers to the same view id.
         */
        public static final int fragmentContainer = com.SydaRenMobile.R.id.fragment_container;
        public static final int fragment_container = com.SydaRenMobile.R.id.fragment_container;
        public static final int frameContainer = com.SydaRenMobile.R.id.frame_container;
        public static final int guideline = com.SydaRenMobile.R.id.guideline;
        public static final int guidelineBottom = com.SydaRenMobile.R.id.guideline_bottom;
        public static final int guidelineEnd = com.SydaRenMobile.R.id.guideline_end;
        public static final int guidelineStart = com.SydaRenMobile.R.id.guideline_start;
        /**
         * guidelineTop reads R.id.guideline_top while topGuideline reads R.id.top_guideline; these
         * are two different entries, so unlike the compose_view pair they are not interchangeable,
         * and the same holds for guidelineBottom and bottomGuideline.
         */
        public static final int guidelineTop = com.SydaRenMobile.R.id.guideline_top;
        public static final int headerImage = com.SydaRenMobile.R.id.header_image;
        public static final int headerText = com.SydaRenMobile.R.id.header_text;
        public static final int header_layout = com.SydaRenMobile.R.id.header_layout;
        public static final int header_menu_item_action = com.SydaRenMobile.R.id.header_menu_item_action;
        public static final int header_menu_item_subtitle = com.SydaRenMobile.R.id.header_menu_item_subtitle;
        public static final int header_menu_item_title = com.SydaRenMobile.R.id.header_menu_item_title;
        public static final int image = com.SydaRenMobile.R.id.image;
        public static final int infoContent = com.SydaRenMobile.R.id.info_content;
        public static final int infoHeader = com.SydaRenMobile.R.id.info_header;
        public static final int leftButton = com.SydaRenMobile.R.id.left_button;
        public static final int linearContainer = com.SydaRenMobile.R.id.linear_container;
        public static final int linearLayout = com.SydaRenMobile.R.id.linear_layout;
        public static final int loadingOverlay = com.SydaRenMobile.R.id.loading_overlay;
        public static final int loadingShimmer = com.SydaRenMobile.R.id.loading_shimmer;
        public static final int menu_item_badge = com.SydaRenMobile.R.id.menu_item_badge;
        public static final int menu_item_check = com.SydaRenMobile.R.id.menu_item_check;
        public static final int menu_item_icon = com.SydaRenMobile.R.id.menu_item_icon;
        public static final int menu_item_title = com.SydaRenMobile.R.id.menu_item_title;
        public static final int nav_extended_transactions = com.SydaRenMobile.R.id.nav_extended_transactions;
        public static final int qrCodeHeader = com.SydaRenMobile.R.id.qr_code_header;
        public static final int qrCodeInfo = com.SydaRenMobile.R.id.qr_code_info;
        public static final int recyclerView = com.SydaRenMobile.R.id.recycler_view;
        public static final int rightButton = com.SydaRenMobile.R.id.right_button;
        public static final int root_container = com.SydaRenMobile.R.id.root_container;
        public static final int scanFromHeader = com.SydaRenMobile.R.id.scan_from_header;
        public static final int scanFromInfo = com.SydaRenMobile.R.id.scan_from_info;
        public static final int scannerContainer = com.SydaRenMobile.R.id.scanner_container;
        public static final int securityQuestionsContainer = com.SydaRenMobile.R.id.security_questions_container;
        public static final int securityQuestionsTitle = com.SydaRenMobile.R.id.security_questions_title;
        public static final int shimmerPlaceholder = com.SydaRenMobile.R.id.shimmer_placeholder;
        public static final int sign_fragment_container = com.SydaRenMobile.R.id.sign_fragment_container;
        public static final int sms_code_subtitle = com.SydaRenMobile.R.id.sms_code_subtitle;
        public static final int sms_code_title = com.SydaRenMobile.R.id.sms_code_title;
        public static final int spTitle = com.SydaRenMobile.R.id.sp_title;
        public static final int statusContainer = com.SydaRenMobile.R.id.status_container;
        public static final int statusIcon = com.SydaRenMobile.R.id.status_icon;
        public static final int stepComposeHost = com.SydaRenMobile.R.id.step_compose_host;
        public static final int stepIndicator = com.SydaRenMobile.R.id.step_indicator;
        public static final int title = com.SydaRenMobile.R.id.title;
        public static final int titleText = com.SydaRenMobile.R.id.title_text;
        public static final int title_view = com.SydaRenMobile.R.id.title_view;
        public static final int topGuideline = com.SydaRenMobile.R.id.top_guideline;
        /**
         * webView and web_view are a third equal pair, both reading R.id.web_view.
         */
        public static final int webView = com.SydaRenMobile.R.id.web_view;
        public static final int web_view = com.SydaRenMobile.R.id.web_view;
        /**
         * The fields from here on break the alphabetical order above; the order has no effect,
         * since each initializer reads its own R entry and none depends on another field.
         */
        public static final int contentScroll = com.SydaRenMobile.R.id.content_scroll;
        public static final int detailsList = com.SydaRenMobile.R.id.details_list;
        public static final int headerFrame = com.SydaRenMobile.R.id.header_frame;
        /**
         * headerLayout reads the same R.id.header_layout as header_layout earlier in this group,
         * making a fourth pair of equal ids.
         */
        public static final int headerLayout = com.SydaRenMobile.R.id.header_layout;
    }

    /**
     * Boolean resources: the field is only the id, and the true or false behind it is read at run
     * time through android.content.res.Resources.getBoolean, so resource qualifiers can give
     * different values on different devices or configurations.
     */
    public static final class Bools {
        private Bools() { }

        public static final int useAltLayout = com.SydaRenMobile.R.bool.use_alt_layout;
    }

    /**
     * Color ids; the lowercase color group near the end of the class also holds R.color ids, so a
     * given color may be in either place and a new color has to be put in one of them.
     */
    public static final class Colors {
        private Colors() { }

        public static final int black = com.SydaRenMobile.R.color.black;
        public static final int blue = com.SydaRenMobile.R.color.blue;
        /**
         * The device_* colors come as active and inactive pairs of background and text, and the
         * camelCase activeText/inactiveText and activeTint/inactiveTint entries below form a
         * similar set; each member is a separate R entry, so changing one leaves its partner
         * untouched.
         */
        public static final int device_active_background = com.SydaRenMobile.R.color.device_active_background;
        public static final int device_active_text = com.SydaRenMobile.R.color.device_active_text;
        public static final int device_inactive_background = com.SydaRenMobile.R.color.device_inactive_background;
        public static final int device_inactive_text = com.SydaRenMobile.R.color.device_inactive_text;
        public static final int green = com.SydaRenMobile.R.color.green;
        public static final int linkColor = com.SydaRenMobile.R.color.link_color;
        public static final int menu_item_disabled = com.SydaRenMobile.R.color.menu_item_disabled;
        public static final int menu_item_enabled = com.SydaRenMobile.R.color.menu_item_enabled;
        public static final int modal_background = com.SydaRenMobile.R.color.modal_background;
        public static final int passcodeTitleColor = com.SydaRenMobile.R.color.passcode_title_color;
        public static final int red = com.SydaRenMobile.R.color.red;
        public static final int refreshIndicator = com.SydaRenMobile.R.color.refresh_indicator;
        public static final int shimmerBase = com.SydaRenMobile.R.color.shimmer_base;
        public static final int shimmerHighlight = com.SydaRenMobile.R.color.shimmer_highlight;
        public static final int side_menu_background = com.SydaRenMobile.R.color.side_menu_background;
        public static final int sign_dialog_background = com.SydaRenMobile.R.color.sign_dialog_background;
        public static final int activeText = com.SydaRenMobile.R.color.active_text;
        public static final int activeTint = com.SydaRenMobile.R.color.active_tint;
        public static final int inactiveText = com.SydaRenMobile.R.color.inactive_text;
        public static final int inactiveTint = com.SydaRenMobile.R.color.inactive_tint;
        /**
         * missingTint has no active or inactive partner; it is a single entry next to the tint
         * pair above it.
         */
        public static final int missingTint = com.SydaRenMobile.R.color.missing_tint;
    }

    /**
     * DimenIds and Dimens both hold R.dimen ids; the split is by group name only, and the values
     * behind both are resolved the same way, for example through getDimensionPixelSize, which
     * converts the dimension to pixels for the current display density.
     */
    public static final class DimenIds {
        private DimenIds() { }

        /**
         * The left and right pager paddings are separate R entries, so each side can be given its
         * own value and is read on its own.
         */
        public static final int pager_padding_left = com.SydaRenMobile.R.dimen.pager_padding_left;
        public static final int pager_padding_right = com.SydaRenMobile.R.dimen.pager_padding_right;
    }

    public static final class Dimens {
        private Dimens() { }

        /**
         * As with every dimension id, the peek height is fetched at run time, so a
         * configuration-specific dimen value changes it without touching this code.
         */
        public static final int bottomSheetPeekHeight = com.SydaRenMobile.R.dimen.bottom_sheet_peek_height;
        public static final int spinnerPadding = com.SydaRenMobile.R.dimen.spinner_padding;
        public static final int stepPadding = com.SydaRenMobile.R.dimen.step_padding;
    }

    /**
     * Drawable ids; IconIds and Icons further down hold R.drawable ids too, so drawables are
     * spread over three groups.
     */
    public static final class Drawables {
        private Drawables() { }

        public static final int backupSecret = com.SydaRenMobile.R.drawable.backup_secret;
        public static final int primary_action_icon = com.SydaRenMobile.R.drawable.primary_action_icon;
        public static final int rightNavigationIcon = com.SydaRenMobile.R.drawable.right_navigation_icon;
        public static final int secondFactorIcon = com.SydaRenMobile.R.drawable.second_factor_icon;
        public static final int tutorial_illustration = com.SydaRenMobile.R.drawable.tutorial_illustration;
        /**
         * statusActive and statusInactive are two distinct drawables; the statusIcon view id in
         * ActionIds is a separate R.id entry and nothing in this class ties it to them.
         */
        public static final int statusActive = com.SydaRenMobile.R.drawable.status_active;
        public static final int statusInactive = com.SydaRenMobile.R.drawable.status_inactive;
    }

    /**
     * Only part of this group is error text: it also holds button labels, titles, hints, prompts
     * and format-style strings, all R.string ids. The error_message_* and error_title_default
     * entries live in the lowercase string group instead, so the group name does not tell where a
     * given message is.
     */
    public static final class ErrorMessages {
        private ErrorMessages() { }

        public static final int actionButtonLabel = com.SydaRenMobile.R.string.action_button_label;
        public static final int activationCode = com.SydaRenMobile.R.string.activation_code;
        public static final int answerHint = com.SydaRenMobile.R.string.answer_hint;
        public static final int app2app_title = com.SydaRenMobile.R.string.app2app_title;
        public static final int attribute_tree_title = com.SydaRenMobile.R.string.attribute_tree_title;
        /**
         * The authType* strings are five separate R entries; the names are used as written, and no
         * mapping from any value to one of these strings is defined here.
         */
        public static final int authTypeBackupSecret = com.SydaRenMobile.R.string.auth_type_backup_secret;
        public static final int authTypeDp780 = com.SydaRenMobile.R.string.auth_type_dp780;
        public static final int authTypeDpm = com.SydaRenMobile.R.string.auth_type_dpm;
        public static final int authTypeGo6 = com.SydaRenMobile.R.string.auth_type_go6;
        public static final int authTypeOther = com.SydaRenMobile.R.string.auth_type_other;
        public static final int backDescription = com.SydaRenMobile.R.string.back_description;
        public static final int backupSecretHeader = com.SydaRenMobile.R.string.backup_secret_header;
        public static final int backupSecretPrimary = com.SydaRenMobile.R.string.backup_secret_primary;
        /**
         * The biometry_prompt_* entries form a set of message, negative, positive and title
         * strings, each its own R.string id.
         */
        public static final int biometry_prompt_message = com.SydaRenMobile.R.string.biometry_prompt_message;
        public static final int biometry_prompt_negative = com.SydaRenMobile.R.string.biometry_prompt_negative;
        public static final int biometry_prompt_positive = com.SydaRenMobile.R.string.biometry_prompt_positive;
        public static final int biometry_prompt_title = com.SydaRenMobile.R.string.biometry_prompt_title;
        public static final int buttonLabel = com.SydaRenMobile.R.string.button_label;
        public static final int cancelLabel = com.SydaRenMobile.R.string.cancel_label;
        public static final int captcha = com.SydaRenMobile.R.string.captcha;
        public static final int challenge_label = com.SydaRenMobile.R.string.challenge_label;
        public static final int challenge_label_strong = com.SydaRenMobile.R.string.challenge_label_strong;
        /**
         * The challenge_status_* ids are four separate messages next to the two challenge labels
         * above; the class only names them and does not pick among them.
         */
        public static final int challenge_status_default = com.SydaRenMobile.R.string.challenge_status_default;
        public static final int challenge_status_error = com.SydaRenMobile.R.string.challenge_status_error;
        public static final int challenge_status_local_session = com.SydaRenMobile.R.string.challenge_status_local_session;
        public static final int challenge_status_migrate_pincode = com.SydaRenMobile.R.string.challenge_status_migrate_pincode;
        public static final int clearAnswersLabel = com.SydaRenMobile.R.string.clear_answers_label;
        public static final int closeDescription = com.SydaRenMobile.R.string.close_description;
        public static final int coloredTextFormat = com.SydaRenMobile.R.string.colored_text_format;
        public static final int confirm = com.SydaRenMobile.R.string.confirm;
        public static final int continueLabel = com.SydaRenMobile.R.string.continue_label;
        public static final int defaultPositiveLabel = com.SydaRenMobile.R.string.default_positive_label;
        public static final int defaultTitle = com.SydaRenMobile.R.string.default_title;
        public static final int device_label = com.SydaRenMobile.R.string.device_label;
        public static final int drawer_close = com.SydaRenMobile.R.string.drawer_close;
        public static final int drawer_open = com.SydaRenMobile.R.string.drawer_open;
        public static final int email_verification_loading = com.SydaRenMobile.R.string.email_verification_loading;
        public static final int email_verification_message = com.SydaRenMobile.R.string.email_verification_message;
        public static final int email_verification_resend = com.SydaRenMobile.R.string.email_verification_resend;
        public static final int email_verification_resend_description = com.SydaRenMobile.R.string.email_verification_resend_description;
        public static final int email_verification_submit = com.SydaRenMobile.R.string.email_verification_submit;
        public static final int empty_code = com.SydaRenMobile.R.string.empty_code;
        public static final int error_invalid_otp = com.SydaRenMobile.R.string.error_invalid_otp;
        public static final int genericError = com.SydaRenMobile.R.string.generic_error;
        public static final int headerTitle = com.SydaRenMobile.R.string.header_title;
        public static final int helpText = com.SydaRenMobile.R.string.help_text;
        public static final int helpTextAlternate = com.SydaRenMobile.R.string.help_text_alternate;
        public static final int howToActivateInfo = com.SydaRenMobile.R.string.how_to_activate_info;
        public static final int howToActivateTitle = com.SydaRenMobile.R.string.how_to_activate_title;
        public static final int invalid_code = com.SydaRenMobile.R.string.invalid_code;
        public static final int invalid_security_answer = com.SydaRenMobile.R.string.invalid_security_answer;
        public static final int loadingLabel = com.SydaRenMobile.R.string.loading_label;
        public static final int location_header_action = com.SydaRenMobile.R.string.location_header_action;
        public static final int location_header_title = com.SydaRenMobile.R.string.location_header_title;
        public static final int openLinkMessage = com.SydaRenMobile.R.string.open_link_message;
        public static final int otpInputLabel = com.SydaRenMobile.R.string.otp_input_label;
        public static final int outlinedButtonAltTitle = com.SydaRenMobile.R.string.outlined_button_alt_title;
        public static final int outlinedButtonTitle = com.SydaRenMobile.R.string.outlined_button_title;
        public static final int passcodeAttemptsMessage = com.SydaRenMobile.R.string.passcode_attempts_message;
        public static final int passcodeAttemptsTitle = com.SydaRenMobile.R.string.passcode_attempts_title;
        public static final int passwordErrorMessage = com.SydaRenMobile.R.string.password_error_message;
        public static final int passwordHint = com.SydaRenMobile.R.string.password_hint;
        public static final int passwordHintAlternate = com.SydaRenMobile.R.string.password_hint_alternate;
        /**
         * The phoneStateSettings* entries form a four-part set of negative, positive, rationale
         * and title strings, each read separately.
         */
        public static final int phoneStateSettingsNegative = com.SydaRenMobile.R.string.phone_state_settings_negative;
        public static final int phoneStateSettingsPositive = com.SydaRenMobile.R.string.phone_state_settings_positive;
        public static final int phoneStateSettingsRationale = com.SydaRenMobile.R.string.phone_state_settings_rationale;
        public static final int phoneStateSettingsTitle = com.SydaRenMobile.R.string.phone_state_settings_title;
        public static final int pinErrorMessage = com.SydaRenMobile.R.string.pin_error_message;
        public static final int primaryButtonAltTitle = com.SydaRenMobile.R.string.primary_button_alt_title;
        public static final int primaryButtonLabel = com.SydaRenMobile.R.string.primary_button_label;
        public static final int primaryButtonLoadingLabel = com.SydaRenMobile.R.string.primary_button_loading_label;
        public static final int primaryButtonTitle = com.SydaRenMobile.R.string.primary_button_title;
        public static final int primaryTitle = com.SydaRenMobile.R.string.primary_title;
        public static final int primary_action_label = com.SydaRenMobile.R.string.primary_action_label;
        public static final int refresh = com.SydaRenMobile.R.string.refresh;
        public static final int remoteIdentificationTitle = com.SydaRenMobile.R.string.remote_identification_title;
        public static final int rightNavigationDescription = com.SydaRenMobile.R.string.right_navigation_description;
        public static final int secondaryButtonLabel = com.SydaRenMobile.R.string.secondary_button_label;
        public static final int secondaryTitle = com.SydaRenMobile.R.string.secondary_title;
        public static final int termsTextPrimary = com.SydaRenMobile.R.string.terms_text_primary;
        public static final int termsTextSecondary = com.SydaRenMobile.R.string.terms_text_secondary;
        public static final int textButtonLabel = com.SydaRenMobile.R.string.text_button_label;
        /**
         * transaction_cancelled, transaction_confirmed and transaction_rejected are distinct from
         * the transaction*Message ids in Strings; the two sets read different R entries and are
         * not interchangeable.
         */
        public static final int transaction_cancelled = com.SydaRenMobile.R.string.transaction_cancelled;
        public static final int transaction_confirmed = com.SydaRenMobile.R.string.transaction_confirmed;
        public static final int transaction_rejected = com.SydaRenMobile.R.string.transaction_rejected;
        public static final int transaction_signature_negative = com.SydaRenMobile.R.string.transaction_signature_negative;
        public static final int transaction_signature_positive = com.SydaRenMobile.R.string.transaction_signature_positive;
        public static final int tutorial_body = com.SydaRenMobile.R.string.tutorial_body;
        public static final int tutorial_body_with_date = com.SydaRenMobile.R.string.tutorial_body_with_date;
        public static final int tutorial_button = com.SydaRenMobile.R.string.tutorial_button;
        public static final int tutorial_title = com.SydaRenMobile.R.string.tutorial_title;
        public static final int unknownHost = com.SydaRenMobile.R.string.unknown_host;
        public static final int userIdErrorMessage = com.SydaRenMobile.R.string.user_id_error_message;
        /**
         * The certificate* strings added after the alphabetical run come as available, loading and
         * missing, three separate entries.
         */
        public static final int certificateAvailable = com.SydaRenMobile.R.string.certificate_available;
        public static final int certificateLoading = com.SydaRenMobile.R.string.certificate_loading;
        public static final int certificateMissing = com.SydaRenMobile.R.string.certificate_missing;
    }

    /**
     * IconIds and Icons both hold R.drawable ids; ic_refresh keeps R's snake_case spelling while
     * the Icons fields are camelCase.
     */
    public static final class IconIds {
        private IconIds() { }

        public static final int ic_refresh = com.SydaRenMobile.R.drawable.ic_refresh;
    }

    public static final class Icons {
        private Icons() { }

        public static final int backIcon = com.SydaRenMobile.R.drawable.back_icon;
        public static final int closeIcon = com.SydaRenMobile.R.drawable.close_icon;
    }

    /**
     * Ids holds one R.id entry apart from the long ActionIds group; it shares the R.id namespace,
     * so its value differs from every ActionIds field that reads a different R entry.
     */
    public static final class Ids {
        private Ids() { }

        public static final int doneMenuItem = com.SydaRenMobile.R.id.done_menu_item;
    }

    /**
     * Layout ids for inflating screens and list items. Several field names differ from the R entry
     * they read, and several R layouts appear under two names; renaming a layout file means
     * finding every field here that reads it.
     */
    public static final class LayoutIds {
        private LayoutIds() { }

        /**
         * PROMPT_DIALOG is spelled in upper case, unlike its neighbours; its value is an ordinary
         * layout id like the rest.
         */
        public static final int PROMPT_DIALOG = com.SydaRenMobile.R.layout.prompt_dialog;
        public static final int activityRemoteIdentificationWeb = com.SydaRenMobile.R.layout.activity_remote_identification_web;
        public static final int activity_app2app = com.SydaRenMobile.R.layout.activity_app2app;
        public static final int activity_how_to_activate = com.SydaRenMobile.R.layout.activity_how_to_activate;
        public static final int activity_transaction_fullscreen = com.SydaRenMobile.R.layout.activity_transaction_fullscreen;
        public static final int device_replacement_item = com.SydaRenMobile.R.layout.device_replacement_item;
        public static final int dialog_sign_transaction = com.SydaRenMobile.R.layout.dialog_sign_transaction;
        /**
         * extended_transactions reads R.layout.fragment_extended_transactions, the same layout as
         * the fragment_extended_transactions field further down, so the two are equal.
         */
        public static final int extended_transactions = com.SydaRenMobile.R.layout.fragment_extended_transactions;
        /**
         * fragmentTransactionHomeAction and fragment_transaction_home_action both read
         * R.layout.fragment_transaction_home_action and are equal.
         */
        public static final int fragmentTransactionHomeAction = com.SydaRenMobile.R.layout.fragment_transaction_home_action;
        public static final int fragment_activation_code = com.SydaRenMobile.R.layout.fragment_activation_code;
        public static final int fragment_activation_pincode_steps = com.SydaRenMobile.R.layout.fragment_activation_pincode_steps;
        public static final int fragment_activation_pincode_verification = com.SydaRenMobile.R.layout.fragment_activation_pincode_verification;
        public static final int fragment_attribute_tree = com.SydaRenMobile.R.layout.fragment_attribute_tree;
        public static final int fragment_biometrics_use = com.SydaRenMobile.R.layout.fragment_biometrics_use;
        public static final int fragment_certificate_details = com.SydaRenMobile.R.layout.fragment_certificate_details;
        /**
         * The field name carries a fragment_ prefix, but it reads R.layout.device_name; searching
         * R for a layout matching the field name would not find it.
         */
        public static final int fragment_device_name = com.SydaRenMobile.R.layout.device_name;
        public static final int fragment_device_replacement = com.SydaRenMobile.R.layout.fragment_device_replacement;
        public static final int fragment_disconnected_account_info = com.SydaRenMobile.R.layout.fragment_disconnected_account_info;
        public static final int fragment_email_verification = com.SydaRenMobile.R.layout.fragment_email_verification;
        public static final int fragment_extended_transaction_card = com.SydaRenMobile.R.layout.fragment_extended_transaction_card;
        public static final int fragment_extended_transactions = com.SydaRenMobile.R.layout.fragment_extended_transactions;
        public static final int fragment_extended_tutorial_card = com.SydaRenMobile.R.layout.fragment_extended_tutorial_card;
        public static final int fragment_hint_transaction = com.SydaRenMobile.R.layout.fragment_hint_transaction;
        public static final int fragment_idk_history_list = com.SydaRenMobile.R.layout.fragment_idk_history_list;
        public static final int fragment_idk_wallet = com.SydaRenMobile.R.layout.fragment_idk_wallet;
        /**
         * Reads R.layout.layout_login_summary_activation, not a fragment_ layout as the field name
         * would suggest.
         */
        public static final int fragment_login_summary_activation = com.SydaRenMobile.R.layout.layout_login_summary_activation;
        public static final int fragment_login_user_password = com.SydaRenMobile.R.layout.fragment_login_user_password;
        public static final int fragment_multivalue_selection = com.SydaRenMobile.R.layout.fragment_multivalue_selection;
        public static final int fragment_new_password = com.SydaRenMobile.R.layout.fragment_new_password;
        public static final int fragment_otp_display = com.SydaRenMobile.R.layout.fragment_otp_display;
        public static final int fragment_password_transaction = com.SydaRenMobile.R.layout.fragment_password_transaction;
        public static final int fragment_pincode_change_wrapper = com.SydaRenMobile.R.layout.fragment_pincode_change_wrapper;
        public static final int fragment_pincode_create_wrapper = com.SydaRenMobile.R.layout.fragment_pincode_create_wrapper;
        public static final int fragment_pincode_keyboard_bottom_view = com.SydaRenMobile.R.layout.fragment_pincode_keyboard_bottom_view;
        /**
         * fragment_qrcode_scan and qrCodeScanner read two different layouts, fragment_qrcode_scan
         * and fragment_qr_code_scanner, so the near-identical names must not be swapped.
         */
        public static final int fragment_qrcode_scan = com.SydaRenMobile.R.layout.fragment_qrcode_scan;
        public static final int fragment_remote_identification_webview = com.SydaRenMobile.R.layout.fragment_remote_identification_webview;
        public static final int fragment_second_factor = com.SydaRenMobile.R.layout.fragment_second_factor;
        public static final int fragment_security = com.SydaRenMobile.R.layout.fragment_security;
        public static final int fragment_security_question_answer = com.SydaRenMobile.R.layout.fragment_security_question_answer;
        public static final int fragment_select_device = com.SydaRenMobile.R.layout.fragment_select_device;
        /**
         * fragment_sharing_selection reads R.layout.fragment_transaction_sign; no field of that
         * name exists here, so this is the only handle on that layout in this class.
         */
        public static final int fragment_sharing_selection = com.SydaRenMobile.R.layout.fragment_transaction_sign;
        public static final int fragment_sms_link_verification = com.SydaRenMobile.R.layout.fragment_sms_link_verification;
        public static final int fragment_support = com.SydaRenMobile.R.layout.fragment_support;
        public static final int fragment_terms_and_conditions = com.SydaRenMobile.R.layout.fragment_terms_and_conditions;
        /**
         * Reads R.layout.vts_third_factor under a fragment_ name.
         */
        public static final int fragment_third_factor_vts = com.SydaRenMobile.R.layout.vts_third_factor;
        public static final int fragment_transaction = com.SydaRenMobile.R.layout.fragment_transaction;
        public static final int fragment_transaction_history_detail = com.SydaRenMobile.R.layout.fragment_transaction_history_detail;
        public static final int fragment_transaction_home_action = com.SydaRenMobile.R.layout.fragment_transaction_home_action;
        public static final int fragment_transaction_tutorial = com.SydaRenMobile.R.layout.fragment_transaction_tutorial;
        public static final int fragment_welcome = com.SydaRenMobile.R.layout.fragment_welcome;
        public static final int header_menu_item = com.SydaRenMobile.R.layout.header_menu_item;
        public static final int howToActivate = com.SydaRenMobile.R.layout.how_to_activate;
        public static final int include_blank_fragmentcontainerview = com.SydaRenMobile.R.layout.include_blank_fragmentcontainerview;
        public static final int include_pincode_creation = com.SydaRenMobile.R.layout.include_pincode_creation;
        public static final int include_transaction_sensitivity_badge = com.SydaRenMobile.R.layout.include_transaction_sensitivity_badge;
        /**
         * The six camelCase item* fields read item_empty_state and the item_tx_* layouts; five
         * have snake_case twins further down with equal values, for example itemTitle and
         * item_tx_title both read R.layout.item_tx_title, while itemEmptyState has no twin.
         */
        public static final int itemAttributeShared = com.SydaRenMobile.R.layout.item_tx_attribute;
        public static final int itemEmptyState = com.SydaRenMobile.R.layout.item_empty_state;
        public static final int itemOutcome = com.SydaRenMobile.R.layout.item_tx_outcome;
        /**
         * itemProgressState reads item_tx_loading_attribute, so its equal twin is the
         * item_tx_loading_attribute field, not anything named after progress.
         */
        public static final int itemProgressState = com.SydaRenMobile.R.layout.item_tx_loading_attribute;
        public static final int itemTitle = com.SydaRenMobile.R.layout.item_tx_title;
        public static final int itemTransactionContext = com.SydaRenMobile.R.layout.item_tx_context;
        public static final int item_blank = com.SydaRenMobile.R.layout.item_blank;
        /**
         * Each item_home_* field is its own layout; the class lists them and does not map any data
         * or state to a layout.
         */
        public static final int item_home_backup = com.SydaRenMobile.R.layout.item_home_backup;
        public static final int item_home_extended = com.SydaRenMobile.R.layout.item_home_extended;
        public static final int item_home_idle = com.SydaRenMobile.R.layout.item_home_idle;
        public static final int item_home_subscribe_to_notification = com.SydaRenMobile.R.layout.item_home_subscribe_to_notification;
        public static final int item_home_time_has_shifted_warning = com.SydaRenMobile.R.layout.item_home_time_has_shifted_warning;
        public static final int item_home_transaction_details = com.SydaRenMobile.R.layout.item_home_transaction_details;
        /**
         * The item_idk_* layouts likewise each read their own R entry; the loading variants
         * (item_idk_loading_attribute, item_idk_loading_title, item_idk_share_entry_loading) are
         * separate layouts from the similarly named rows.
         */
        public static final int item_idk_address = com.SydaRenMobile.R.layout.item_idk_address;
        public static final int item_idk_attribute_change_selection = com.SydaRenMobile.R.layout.item_idk_attribute_change_selection;
        public static final int item_idk_attribute_selection = com.SydaRenMobile.R.layout.item_idk_attribute_selection;
        public static final int item_idk_category_title = com.SydaRenMobile.R.layout.item_idk_category_title;
        public static final int item_idk_certificate = com.SydaRenMobile.R.layout.item_idk_certificate;
        public static final int item_idk_company = com.SydaRenMobile.R.layout.item_idk_company;
        public static final int item_idk_email = com.SydaRenMobile.R.layout.item_idk_email;
        public static final int item_idk_filter = com.SydaRenMobile.R.layout.item_idk_filter;
        public static final int item_idk_history_last_share = com.SydaRenMobile.R.layout.item_idk_history_last_share;
        public static final int item_idk_identity = com.SydaRenMobile.R.layout.item_idk_identity;
        public static final int item_idk_load_more = com.SydaRenMobile.R.layout.item_idk_load_more;
        public static final int item_idk_loading_attribute = com.SydaRenMobile.R.layout.item_idk_loading_attribute;
        public static final int item_idk_loading_title = com.SydaRenMobile.R.layout.item_idk_loading_title;
        public static final int item_idk_no_history = com.SydaRenMobile.R.layout.item_idk_no_history;
        public static final int item_idk_no_preview = com.SydaRenMobile.R.layout.item_idk_no_preview;
        public static final int item_idk_phone = com.SydaRenMobile.R.layout.item_idk_phone;
        public static final int item_idk_share_entry = com.SydaRenMobile.R.layout.item_idk_share_entry;
        public static final int item_idk_share_entry_loading = com.SydaRenMobile.R.layout.item_idk_share_entry_loading;
        public static final int item_idk_sharing_title = com.SydaRenMobile.R.layout.item_idk_sharing_title;
        public static final int item_idk_text = com.SydaRenMobile.R.layout.item_idk_text;
        /**
         * These snake_case item_tx_* fields equal the camelCase item* fields above; changing the R
         * entry updates both, and either name yields the same id.
         */
        public static final int item_tx_attribute = com.SydaRenMobile.R.layout.item_tx_attribute;
        public static final int item_tx_context = com.SydaRenMobile.R.layout.item_tx_context;
        public static final int item_tx_loading_attribute = com.SydaRenMobile.R.layout.item_tx_loading_attribute;
        public static final int item_tx_outcome = com.SydaRenMobile.R.layout.item_tx_outcome;
        public static final int item_tx_title = com.SydaRenMobile.R.layout.item_tx_title;
        /**
         * item_tx_title_shared_selection has no camelCase twin; it reads its own layout.
         */
        public static final int item_tx_title_shared_selection = com.SydaRenMobile.R.layout.item_tx_title_shared_selection;
        public static final int menu_item = com.SydaRenMobile.R.layout.menu_item;
        /**
         * Reads R.layout.fragment_qr_code_scanner, the layout distinct from the
         * fragment_qrcode_scan field above.
         */
        public static final int qrCodeScanner = com.SydaRenMobile.R.layout.fragment_qr_code_scanner;
        public static final int select_device_item = com.SydaRenMobile.R.layout.select_device_item;
        public static final int side_menu = com.SydaRenMobile.R.layout.side_menu;
        public static final int softkillFragment = com.SydaRenMobile.R.layout.softkill_fragment;
        public static final int view_sp_navigation = com.SydaRenMobile.R.layout.view_sp_navigation;
        public static final int view_splitted_box_circle_view = com.SydaRenMobile.R.layout.view_splitted_box_circle_view;
    }

    /**
     * Layouts holds a single layout id outside LayoutIds; layout2 below holds three more.
     */
    public static final class Layouts {
        private Layouts() { }

        public static final int numericPad = com.SydaRenMobile.R.layout.numeric_pad;
    }

    /**
     * A third home for R.string ids besides ErrorMessages and string; the transaction*Message
     * entries come as a set of confirmed, failed, idle, loading, rejected and timeout messages.
     */
    public static final class Strings {
        private Strings() { }

        public static final int cancel = com.SydaRenMobile.R.string.cancel;
        public static final int notificationIdleMessage = com.SydaRenMobile.R.string.notification_idle_message;
        public static final int notificationsDisabledMessage = com.SydaRenMobile.R.string.notifications_disabled_message;
        public static final int openSettings = com.SydaRenMobile.R.string.open_settings;
        public static final int transactionConfirmedMessage = com.SydaRenMobile.R.string.transaction_confirmed_message;
        public static final int transactionFailedMessage = com.SydaRenMobile.R.string.transaction_failed_message;
        public static final int transactionIdleMessage = com.SydaRenMobile.R.string.transaction_idle_message;
        public static final int transactionLoadingMessage = com.SydaRenMobile.R.string.transaction_loading_message;
        public static final int transactionRejectedMessage = com.SydaRenMobile.R.string.transaction_rejected_message;
        public static final int transactionTimeoutMessage = com.SydaRenMobile.R.string.transaction_timeout_message;
    }

    /**
     * Styleable entries come in two kinds: int[] fields are the attribute arrays passed to
     * obtainStyledAttributes, and int fields are indexes into the TypedArray that call returns. An
     * index is only meaningful with its own array; MenuItem_title must be read from a TypedArray
     * obtained with MenuItem, not with orientedScrollable.
     */
    public static final class Styleable {
        private Styleable() { }

        /**
         * MenuItem reads R.styleable.MenuItemView and its three indexes read the MenuItemView_*
         * entries, so the field names drop the View suffix while the values stay matched.
         */
        public static final int[] MenuItem = com.SydaRenMobile.R.styleable.MenuItemView;
        /**
         * As an index, MenuItem_icon gives a slot position in the TypedArray; a call such as
         * getResourceId(MenuItem_icon, fallback) returns the fallback when the attribute is not
         * set in the XML.
         */
        public static final int MenuItem_icon = com.SydaRenMobile.R.styleable.MenuItemView_icon;
        public static final int MenuItem_selectable = com.SydaRenMobile.R.styleable.MenuItemView_selectable;
        public static final int MenuItem_title = com.SydaRenMobile.R.styleable.MenuItemView_title;
        /**
         * animatedStep and stepIndex are indexes into orientedScrollable even though the array
         * field is declared between them; the declaration order has no link to the slot order,
         * which comes from R.
         */
        public static final int animatedStep = com.SydaRenMobile.R.styleable.OrientedScrollable_animatedStep;
        public static final int[] orientedScrollable = com.SydaRenMobile.R.styleable.OrientedScrollable;
        public static final int stepIndex = com.SydaRenMobile.R.styleable.OrientedScrollable_stepIndex;
    }

    /**
     * Styles and style both hold R.style ids; bottomSheetDialog here and bottomSheetTheme in style
     * are different R entries, so the two groups do not duplicate each other.
     */
    public static final class Styles {
        private Styles() { }

        public static final int alertDialogTheme = com.SydaRenMobile.R.style.alertDialogTheme;
        public static final int bottomSheetDialog = com.SydaRenMobile.R.style.bottomSheetDialog;
    }

    /**
     * A lowercase color group separate from Colors; the defaults and sensitivity colors here are
     * distinct R.color entries from anything in Colors.
     */
    public static final class color {
        private color() { }

        public static final int background = com.SydaRenMobile.R.color.background;
        public static final int defaultBackground = com.SydaRenMobile.R.color.default_background;
        public static final int defaultIconTint = com.SydaRenMobile.R.color.default_icon_tint;
        public static final int defaultText = com.SydaRenMobile.R.color.default_text;
        /**
         * sensitivityHigh, sensitivityLow and sensitivityMedium are three separate colors; nothing
         * in this class picks among them.
         */
        public static final int sensitivityHigh = com.SydaRenMobile.R.color.sensitivity_high;
        public static final int sensitivityLow = com.SydaRenMobile.R.color.sensitivity_low;
        public static final int sensitivityMedium = com.SydaRenMobile.R.color.sensitivity_medium;
    }

    /**
     * layout2 holds three more layout ids; alt_step_layout and default_step_layout are separate
     * layouts, and nothing in this class ties the choice between them to the useAltLayout boolean.
     */
    public static final class layout2 {
        private layout2() { }

        public static final int alt_step_layout = com.SydaRenMobile.R.layout.alt_step_layout;
        public static final int default_step_layout = com.SydaRenMobile.R.layout.default_step_layout;
        public static final int sp_navigation_layout = com.SydaRenMobile.R.layout.sp_navigation_layout;
    }

    /**
     * Lowercase string group: the error_message_* and error_title_default ids are here, not in
     * ErrorMessages, along with certificate_details and pincode_keypad_message.
     */
    public static final class string {
        private string() { }

        public static final int certificate_details = com.SydaRenMobile.R.string.certificate_details;
        /**
         * Each error_message_* entry is a separate string, and its suffix is part of the R name,
         * used exactly as written.
         */
        public static final int error_message_4077 = com.SydaRenMobile.R.string.error_message_4077;
        public static final int error_message_channel = com.SydaRenMobile.R.string.error_message_channel;
        public static final int error_message_common = com.SydaRenMobile.R.string.error_message_common;
        public static final int error_message_default = com.SydaRenMobile.R.string.error_message_default;
        public static final int error_message_passcode_blocked = com.SydaRenMobile.R.string.error_message_passcode_blocked;
        public static final int error_message_secure_channel = com.SydaRenMobile.R.string.error_message_secure_channel;
        public static final int error_message_secure_storage = com.SydaRenMobile.R.string.error_message_secure_storage;
        public static final int error_title_default = com.SydaRenMobile.R.string.error_title_default;
        public static final int pincode_keypad_message = com.SydaRenMobile.R.string.pincode_keypad_message;
    }

    /**
     * Second style group; FilterDialogTheme keeps a capitalised spelling while bottomSheetTheme is
     * camelCase, and both are plain R.style ids.
     */
    public static final class style {
        private style() { }

        public static final int FilterDialogTheme = com.SydaRenMobile.R.style.FilterDialogTheme;
        public static final int bottomSheetTheme = com.SydaRenMobile.R.style.bottomSheetTheme;
    }
}
