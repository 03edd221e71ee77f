package com.sydaren.mobile.impl

/** The one-time code of the bank's e-mail: 4 to 10 digits. */
class EmailOtpValidator : CountDownState.Validator {
    override fun matches(value: String): Boolean = value.trim().matches(Regex("[0-9]{4,10}"))
}
