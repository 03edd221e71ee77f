package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.flowlogin.pincode.PinCodeStep

/** What the PIN change shows next. */
sealed class ChangePinCodeState {
    /** The step of entering the new PIN: first entry, or confirmation of it. */
    data class Step(val step: PinCodeStep) : ChangePinCodeState()

    /** The screen to show: creation of the new PIN or its verification. */
    data class Navigate(val screen: PinCodeScreen) : ChangePinCodeState()

    data class Error(val message: String) : ChangePinCodeState()

    /** The new PIN is stored. */
    object Success : ChangePinCodeState()

    /** The change is done and the host may close. */
    object ChangeRequested : ChangePinCodeState()
}

/** The two screens of a PIN change. */
sealed class PinCodeScreen {
    object Creation : PinCodeScreen()

    /** The new [pincode] is typed again. */
    class Verification(val pincode: ByteArray) : PinCodeScreen()
}
