package com.sydaren.mobile.impl

/** What a keypad sheet's view model reports: nothing yet, or a PIN its validator accepted. */
sealed class KeyPadState {
    object Idle : KeyPadState()

    class Validated(val result: PincodeValidator.ValidationResult<*>) : KeyPadState()
}
