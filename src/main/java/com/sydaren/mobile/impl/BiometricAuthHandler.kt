package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * An implementation of [Authenticator] that uses biometrics
 */
class BiometricAuthHandler constructor(

    private val biometricsHandler: BiometricsHandler.BiometricCallbackHandler,
    private val secureStorage: SecureStorage,
    private val biometryUsage: ChallengeStatus,

    private val mainDispatcher: CoroutineDispatcher,
    private val backgroundCoroutineScope: CoroutineScope,
) : Authenticator {

    /**
     * Loads the signature in the background. Without one, the manager's own authentication is started;
     * otherwise the biometric prompt is shown. Both happen on the main dispatcher.
     */
    override fun authenticate(
        manager: AuthenticationManager,
        fragment: Fragment,
        listener: AuthenticationManager.Listener,
    ) {
        // The signature is loaded off the main thread. Prompt and fallback calls are then switched
        // back to mainDispatcher because they touch the fragment.
        backgroundCoroutineScope.launch {
            val cryptoObj = manager.loadSignature()?.let { BiometricCrypto.CryptoResult(it) }
            // Without a stored signature, the biometric prompt is skipped and the manager's own
            // authentication runs instead.
            if (cryptoObj == null) {
                withContext(mainDispatcher) {
                    manager.startAuthentication(fragment, listener, null)
                }
            } else {
                withContext(mainDispatcher) {
                    startBiometricPrompt(cryptoObj, manager, fragment, listener)
                }
            }
        }
    }

    // On the main dispatcher, start the biometric prompt using the given biometric crypto object as wrap. Once
    // Authenticated or error, [BiometricCallback] is called upon to proceed further.
    private fun startBiometricPrompt(
        cryptoObject: BiometricCrypto.CryptoResult,
        manager: AuthenticationManager,
        fragment: Fragment,
        listener: AuthenticationManager.Listener
    ) {
        val callback = BiometricCallback(fragment, manager, listener)
        biometricsHandler.showPrompt(
            biometryUsage,
            fragment,
            callback,
            cryptoObject
        )
    }

    /**
     * Bridges the callbacks of the biometric prompt back to the [AuthenticationManager.Listener].
     */
    inner class BiometricCallback constructor(
        private val fragment: Fragment,
        private val manager: AuthenticationManager,
        private val listener: AuthenticationManager.Listener,
    ) : BiometricsHandler.BiometricsListener {

        override fun onCancel() {
            listener.onCancelled()
        }

        override fun onRetry() {
            // A retry falls back to the manager's authentication and does not show the biometric
            // prompt again.
            manager.startAuthentication(fragment, listener, null)
        }

        override fun onAuthenticationSucceeded(cryptoObject: BiometricCrypto.CryptoResult?) {

            // Verification runs in the background. Only the listener callbacks go to
            // mainDispatcher.
            backgroundCoroutineScope.launch {
                val signature = cryptoObject?.getSignature()
                // A missing crypto object, a missing signature or a failed check all count as
                // invalid and report INVALID_BIOMETRY.
                val isSignatureValid = signature
                    ?.let { manager.verifySignature(it) }
                    ?: false

                withContext(mainDispatcher) {
                    if (!isSignatureValid) {
                        listener.onError(BiometricError.INVALID_BIOMETRY)
                    } else {
                        when (manager.credentialType()) {
                            AuthenticationManager.CredentialType.PINCODE -> {
                                val pinCode = secureStorage.getPinCode()
                                // The listener always receives a non-null array here, even when no
                                // PIN is stored.
                                listener.onAuthenticated(AuthenticationManager.Method.BIOMETRY, pinCode
                                    ?: byteArrayOf(0))
                            }
                        }
                    }
                }
            }
        }

        override fun onError(error: AuthenticationError) {
            listener.onError(error)
        }
    }
}
