package com.sydaren.mobile.api.core.model

/**
 * Resend factor type.
 */
enum class ResentFactorType (val value: String){
    /**
     * SMS factor type.
     */
    SMS("SMS"),

    /**
     * E-mail factor type.
     */
    EMAIL("EMAIL"),

    /**
     * Deeplink factor type.
     */
    DEEPLINK("DEEPLINK");
}
