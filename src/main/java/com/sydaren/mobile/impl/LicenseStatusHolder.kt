package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment

/** Biometric state of the device as the activation steps see it, and the prompt that turns biometrics on. */
class LicenseStatusHolder {
    /**
     * Whether biometrics are switched on for the app, whether the device offers them, whether the
     * activation moves one from another device, and whether the bank has blocked biometry.
     */
    data class Status(val isEnabled: Boolean, val isAvailable: Boolean, val isTransferActivation: Boolean = false, val isBlocked: Boolean = false)

    /** The outcome of the prompt. */
    interface Listener {
        fun onCancelled()
        fun onFailed()
        fun onSucceeded()
        fun onError(errorCode: Int, errString: CharSequence)
    }

    fun interface StatusProvider {
        fun getStatus(): Status

        /** Shows the prompt of [type] over [fragment]; a provider with no prompt shows none. */
        fun start(type: BiometricPrompts.PromptType, fragment: Fragment, listener: Listener) {}

        /** The user took biometrics on. */
        fun confirm() {}

        /** The user turned biometrics down. */
        fun cancel() {}
    }
}

/** The biometric prompts the app shows. */
object BiometricPrompts {
    enum class PromptType { USAGE }
}
