/*
 * Runs a biometric check for a transaction and, when the prompt's signature matches the stored
 * biometry secret, gives the callback the user's stored PIN code or passcode. authenticate gets
 * the biometric signature from the manager on the background scope, wraps it in a CryptoObject and
 * shows the prompt on the main dispatcher through the injected biometrics handler. Prompt outcomes
 * come back through an inner listener, which checks the signature on the background scope before
 * reporting the verified result on the main dispatcher.
 */
package com.sydaren.mobile.vasco.transaction.authenticationstrategies

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import com.sydaren.mobile.biometric.Biometric
import com.sydaren.mobile.error.BiometricError
import com.sydaren.mobile.error.InternalAppError
import com.sydaren.mobile.impl.AppError
import com.sydaren.mobile.impl.Reminder
import com.sydaren.mobile.impl.TransactionAuthenticationStrategy
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.userPasscode
import com.sydaren.mobile.vasco.storage.userPinCode
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Used when the user uses biometrics
 * Will trigger an authentication using a signature crypto object to check if the signature still exists and is valid.
 *
 */
class TransactionAuthenticationStrategyBiometry(
    private val biometricsHandler: Biometric.BiometricsHandler,
    private val secureStorage: SecureStorage,
    private val biometryUsage: Reminder,
    private val mainDispatcher: CoroutineDispatcher,
    private val backgroundCoroutineScope: CoroutineScope

) : TransactionAuthenticationStrategy {

    /**
     * Returns at once; the outcome reaches the callback later, from inside the launched coroutine
     * or the prompt listener.
     */
    override fun authenticate(
        manager: TransactionIdentityAuthenticationManager,
        fragment: Fragment,
        callback: TransactionIdentityAuthenticationManager.IdentityCheckCallback
    ) {
        backgroundCoroutineScope.launch {
            val biometricCryptoObj =
                manager.getBiometricSignature()?.let { BiometricPrompt.CryptoObject(it) }
            // With no biometric signature there is nothing to bind the prompt to, so the flow
            // stops with NOT_ACTIVATED and no prompt is shown.
            if (biometricCryptoObj == null) {
                withContext(mainDispatcher) { callback.onError(InternalAppError.NOT_ACTIVATED) }
                return@launch
            }


            // The prompt is shown on the main dispatcher because it attaches to the fragment's UI.
            withContext(mainDispatcher) {
                showBiometricPrompt(
                    biometricCryptoObj,
                    manager,
                    fragment,
                    callback,
                )
            }
        }


    }

    private fun showBiometricPrompt(
        biometricCryptoObj: BiometricPrompt.CryptoObject?,
        manager: TransactionIdentityAuthenticationManager,
        fragment: Fragment,
        callback: TransactionIdentityAuthenticationManager.IdentityCheckCallback
    ) {
        //showBiometric Prompt

        biometricsHandler.authenticate(
            biometryUsage,
            fragment,
            BiometricHandlerSignatureWrapper(fragment, manager, callback),
            biometricCryptoObj
        )
    }

    /**
     * Inner class, so it can use the outer instance's background scope, main dispatcher and secure
     * storage.
     */
    private inner class BiometricHandlerSignatureWrapper(
        private val fragment: Fragment,
        private val manager: TransactionIdentityAuthenticationManager,
        private val callback: TransactionIdentityAuthenticationManager.IdentityCheckCallback
    ) : Biometric.Listener {
        /**
         * On cancel, control goes back to the manager's authenticate with a null third argument
         * rather than ending the flow.
         */
        override fun onCancel() {
            manager.authenticate(fragment, callback, null)
        }

        override fun onError(error: AppError) {
            callback.onError(error)
        }

        override fun onSuccess() {
            callback.onCancelled()
        }

        override fun onBiometricVerified(cryptoObject: BiometricPrompt.CryptoObject?) {
            backgroundCoroutineScope.launch {

                // Check that the signature matches the biometry secret
                val secretMatching =
                    cryptoObject?.signature?.let { manager.biometrySecretAreMatching(it) } ?: false
                withContext(mainDispatcher) {

                    // A mismatch ends the flow with INVALID_BIOMETRY, and no stored secret is
                    // read.
                    if (!secretMatching) {
                        callback.onError(BiometricError.INVALID_BIOMETRY)
                        return@withContext
                    }

                    // The `when` covers both sign secret types, so result is the PIN code for
                    // PINCODE and the passcode for PASSCODE.
                    val result =  when (manager.getSignSecretType()) {
                        TransactionIdentityAuthenticationManager.SignSecretType.PINCODE -> secureStorage.userPinCode
                        TransactionIdentityAuthenticationManager.SignSecretType.PASSCODE -> secureStorage.userPasscode
                    }
                    callback.onAuthenticated(
                        TransactionIdentityAuthenticationManager.IdentityCheckMode.BIOMETRY,
                        result,
                    )

                }
            }
        }
    }
}
