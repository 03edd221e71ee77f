package com.sydaren.mobile.impl

/** A device name of 3 to 30 characters. */
class DeviceNameLengthValidator : CountDownState.Validator {
    override fun matches(value: String): Boolean = value.trim().length in 3..30
}

/** A device name of letters, digits, spaces and . _ ' - only. */
class DeviceNameCharacterValidator : CountDownState.Validator {
    override fun matches(value: String): Boolean = value.matches(Regex("[\\p{L}\\p{N} ._'-]+"))
}
