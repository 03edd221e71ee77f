package com.sydaren.mobile.impl

/**
 * Credential container.
 *
 * This is a base class that stores the one-time password. There
 * are no public constructors available. A plain password is stored
 * as `Credential.PlainOtp`; a password with a hint and additional
 * password data is stored as `Credential.HintedOtp`.
 *
 * @property otp One-time password [String]
 */
sealed class Credential(val otp: String) {

    /**
     * One-time password
     *
     * This is the simplest form of the password.
     *
     * @property otp One-time password [String]
     */
    class PlainOtp(otp: String) : Credential(otp)

    /**
     * One-time password with hint
     *
     * @property otp One-time password [String]
     * @property hint Hint string
     * @property base64Password Base64 encoded password
     */
    class HintedOtp(
        otp: String,
        val hint: String,
        val base64Password: String,
    ) : Credential(otp)
}
