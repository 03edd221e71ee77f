package com.sydaren.mobile.impl

/**
 * The credential that signs a transaction: the one-time code, and for transactions that also ask
 * for the password, the hint and the password (base64, no padding).
 */
sealed class OneTimePassword {
    abstract val otp: String

    data class PlainOtp(override val otp: String) : OneTimePassword()

    data class HintedOtp(
        override val otp: String,
        val hint: String,
        val base64Password: String
    ) : OneTimePassword()
}
