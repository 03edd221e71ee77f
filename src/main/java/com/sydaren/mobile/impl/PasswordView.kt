package com.sydaren.mobile.impl

/** The host of the password step: it ends the step with the password or a cancel. */
interface PasswordView {
    fun finishWithPassword(base64Password: String)

    fun cancel()
}
