package com.sydaren.mobile.api.core.model

/**
 * List of possible context for user network actions.
 */
enum class UserNetworkActionContext(val localizationSuffix: String) {
    /**
     * To define that the action happened during a login context.
     */
    LOGIN("login"),

    /**
     * To define that the action happened during a OTP context.
     */
    OTP("otp"),

    /**
     * To define that the action happened during a VTS context.
     */
    VTS("vts"),

    /**
     * To define that the action happened during a BACKUP context.
     */
    BACKUP("backup"),

    /**
     * To define that the action happened during a SECURITY CODE context.
     */
    SECURITY_CODE("security_code"),

    /**
     * To define that the action happened during a SELECT DEVICE context.
     */
    SELECT_DEVICE("select_device"),

    /**
     * To define that the action happened during a LOGIN ACTIVATION context.
     */
    LOGIN_ACTIVATION("login_activation"),

    /**
     * To define that the action happened during a ACTIVATION CODE context.
     */
    ACTIVATION_CODE("activation_code"),

    /**
     * To define that the action happened during a ACTIVATION CODE WITH CAPTCHA context.
     */
    ACTIVATION_CODE_WIHT_CAPTCHA("activation_code_captcha"),

    /**
     * To define that the action happened during a PINCODE context.
     */
    PINCODE("pincode"),

    /**
     * To define that the action happened during a SECURITY QUESTIONS context.
     */
    SECURITY_QUESTIONS("security_quesions"),

    /**
     * To define that the action happened during a PASSWORD context.
     */
    PASSWORD("password"),

    /**
     * To define that the action happened during a REMOTE ID context.
     */
    REMOTEID("remoteid"),

    /**
     * To define that the action happened during a DEEPLINK context.
     */
    DEEPLINK("deeplink"),

    /**
     * To define that the action happened during a ACTIVATED context.
     */
    ACTIVATED("activated"),

    /**
     * To define that the action happened during a DEVICE NAME context.
     */
    DEVICE_NAME("device_name"),

    /**
     * To define that the action happened during a TRANSACTION context.
     */
    TRANSACTION("transaction"),

    TRANSACTION_HISTORY("transaction_history"),

    IDENTITY("identity"),

    BLE_ASSOCIATION("ble_association"),

    VIDEO_ID_WEB("video_id_web"),

    /**
     * To define that the action happened during a UNKNOWN context.
     */
    UNKNOWN("");
}
