package com.sydaren.mobile.impl

/** What the PIN change shows next. */
sealed class ChangePinCodeState {
    /** The screen to show: creation of the new PIN or its verification. */
    data class Navigate(val screen: PinCodeScreen) : ChangePinCodeState()

    data class Error(val message: String) : ChangePinCodeState()

    /** The new PIN is stored: the change is done and the host may close. */
    object Success : ChangePinCodeState()
}

/** The two screens of a PIN change. */
sealed class PinCodeScreen {
    object Creation : PinCodeScreen()

    /** The new [pincode] is typed again. */
    class Verification(val pincode: ByteArray) : PinCodeScreen()
}
