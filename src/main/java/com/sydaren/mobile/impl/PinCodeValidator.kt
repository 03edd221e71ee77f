package com.sydaren.mobile.impl

import javax.inject.Inject

/** The characters a PIN may hold: digits only. */
class PinCodeValidator @Inject constructor() {
    fun isValid(pin: String): Boolean = pin.isNotEmpty() && pin.all { it in '0'..'9' }
}
