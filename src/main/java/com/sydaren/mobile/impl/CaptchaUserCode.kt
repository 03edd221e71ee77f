package com.sydaren.mobile.impl

/**
 * Equality and hashing cover both the captcha id and the typed value.
 */
data class CaptchaUserCode(
    val hashId: String,
    val value: String
) {
    override fun toString() =
        "CaptchaUserCode(hashId=$hashId, value=$value)"
}
