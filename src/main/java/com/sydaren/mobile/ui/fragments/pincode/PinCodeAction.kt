/*
 * Defines the three actions the PIN view model posts to its fragment: a finish signal, a PIN
 * submission, and a biometric prompt request.
 */
package com.sydaren.mobile.ui.fragments.pincode

import com.sydaren.mobile.impl.BiometricHandler
import com.sydaren.mobile.impl.ChallengeStatus

sealed class PinCodeAction {

    object PinCodeFinished : PinCodeAction()

    class PinCodeSubmission(val pincode: ByteArray) : PinCodeAction()

    class BiometricRequest(val usage: ChallengeStatus, val handler: BiometricHandler.BiometricCallbackHandler) : PinCodeAction()
}
