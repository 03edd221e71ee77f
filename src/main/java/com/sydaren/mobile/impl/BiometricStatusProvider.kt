/*
 * Adapts the biometrics callback handler to the status provider the activation steps use. The
 * handler's status becomes a Status of its enabled and available flags. start runs one
 * authentication with the default challenge and turns each biometric callback into one listener
 * call; confirm and cancel switch biometrics on or off in the handler.
 */
package com.sydaren.mobile.impl

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment

/** The activation steps' view of the app's biometrics handler: its status, its prompt, the user's choice. */
class BiometricStatusProvider(private val handler: BiometricHandler.BiometricCallbackHandler) : LicenseStatusHolder.StatusProvider {
    override fun getStatus() = handler.getStatus().let { LicenseStatusHolder.Status(it.isEnabled, it.isAvailable) }

    override fun start(type: BiometricPrompts.PromptType, fragment: Fragment, listener: LicenseStatusHolder.Listener) =
        handler.authenticate(ChallengeStatus.Default, object : BiometricHandler.BiometricsListener {
            override fun onAuthenticated(cryptoObject: BiometricPrompt.AuthenticationResult) = listener.onSucceeded()
            // The handler's error callback gives only a message, so the listener always gets code
            // 0 with it.
            override fun onAuthError(error: CharSequence) = listener.onError(0, error)
            override fun onPromptCancelled() = listener.onCancelled()
            override fun onDismissRequested() = listener.onFailed()
        }, fragment, null)

    override fun confirm() = handler.enable()

    override fun cancel() = handler.disable()
}
