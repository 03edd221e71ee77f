package com.sydaren.mobile.impl

import android.content.Context
import android.content.SharedPreferences
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.SydaRenMobile.R
import com.sydaren.mobile.biometric.Biometric
import com.sydaren.mobile.error.InternalAppError

/** The device's biometrics and the user's choice, under the name the settings screens use. */
typealias BiometricStatus = Biometric.Status

/** Biometric unlock of the app: what the device offers, the user's choice, and the system prompt. */
object BiometricHandler {

    /** The biometrics of this app as the login flow and the settings use them. */
    interface BiometricCallbackHandler : Biometric.BiometricsHandler {
        fun enable()
        fun disable()

        /** Shows the system prompt over [lifecycleOwner]; the outcome goes to [listener]. */
        fun authenticate(mode: ChallengeStatus, listener: BiometricsListener, lifecycleOwner: Fragment, layout: Int?)
    }

    /** The outcome of a prompt. */
    interface BiometricsListener {
        fun onAuthenticated(cryptoObject: BiometricPrompt.AuthenticationResult)
        fun onAuthError(error: CharSequence)
        fun onPromptCancelled()
        fun onDismissRequested()
    }
}

/**
 * The device's strong biometrics ([BiometricManager]) and the user's choice, kept in [sharedPrefs]:
 * on where the device offers them, until the user turns them off.
 */
class BiometricHandlerImpl(
    private val context: Context,
    private val sharedPrefs: SharedPreferences,
    @Suppress("unused") private val secureStorage: SecureStorage? = null,
) : BiometricHandler.BiometricCallbackHandler {

    override fun getStatus(): BiometricStatus {
        val available = BiometricManager.from(context)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
        return BiometricStatus(available, available && sharedPrefs.getBoolean(KEY_ENABLED, true))
    }

    override fun enable() = sharedPrefs.edit().putBoolean(KEY_ENABLED, true).apply()

    override fun disable() = sharedPrefs.edit().putBoolean(KEY_ENABLED, false).apply()

    override fun authenticate(
        mode: ChallengeStatus,
        listener: BiometricHandler.BiometricsListener,
        lifecycleOwner: Fragment,
        layout: Int?,
    ) {
        val ctx = lifecycleOwner.requireContext()
        val prompt = BiometricPrompt(lifecycleOwner, ContextCompat.getMainExecutor(ctx),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
                    listener.onAuthenticated(result)

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = when (errorCode) {
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON -> listener.onDismissRequested()
                    BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_CANCELED -> listener.onPromptCancelled()
                    else -> listener.onAuthError(errString)
                }
            })
        prompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(mode.getLabel(ctx))
                .setSubtitle(mode.getSubtitle(ctx))
                .setDescription(mode.getStatusText(ctx))
                .setNegativeButtonText(ctx.getString(android.R.string.cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build()
        )
    }

    /**
     * The prompt of a transaction signature, bound to the biometric signing key in [cryptoObject].
     * Its button leaves for the PIN when [purpose] allows skipping, else it cancels.
     */
    override fun authenticate(
        purpose: Reminder,
        fragment: Fragment,
        listener: Biometric.Listener,
        cryptoObject: BiometricPrompt.CryptoObject,
    ) {
        val ctx = fragment.requireContext()
        val canSkip = (purpose as? Reminder.Enabled)?.canSkip == true
        val prompt = BiometricPrompt(fragment, ContextCompat.getMainExecutor(ctx),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
                    listener.onBiometricVerified(result.cryptoObject)

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = when (errorCode) {
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON -> if (canSkip) listener.onCancel() else listener.onSuccess()
                    BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_CANCELED -> listener.onSuccess()
                    else -> listener.onError(InternalAppError.INTERNAL_ERROR)
                }
            })
        prompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(ctx.getString(R.string.biometry_prompt_title))
                .setDescription(ctx.getString(R.string.biometry_prompt_message))
                .setNegativeButtonText(ctx.getString(if (canSkip) R.string.biometry_prompt_negative else android.R.string.cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build(),
            cryptoObject
        )
    }

    private companion object {
        const val KEY_ENABLED = "biometrics_enabled"
    }
}
