package com.sydaren.mobile.impl

/** A one-time code sent by SMS: 4 to 8 digits. */
class OtpValidator : CountDownState.Validator {
    override fun matches(value: String): Boolean = value.trim().matches(Regex("[0-9]{4,8}"))
}
