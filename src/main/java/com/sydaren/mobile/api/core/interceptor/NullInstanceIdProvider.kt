package com.sydaren.mobile.api.core.interceptor

/**
 * Null instance id provider.
 */
internal object NullInstanceIdProvider : () -> String? {
    /**
     * Returning null makes the user agent interceptor send the user agent unsigned.
     */
    override fun invoke(): String? = null
}
