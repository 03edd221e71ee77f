package com.sydaren.mobile.impl

/**
 * Equality and hashing cover both id and code.
 */
data class CaptchaUserCode(
    val id: String,
    val code: String
) {
    override fun toString() =
        "CaptchaUserCode(id=$id, code=$code)"
}
