/*
 * Chooses how a user reconfirms their identity before a transaction and runs it through one of
 * four strategies: a pincode reminder, biometry, a pincode or a passcode. authenticate picks a
 * mode, builds one strategy and calls it with this manager, the fragment and the callback. Modes
 * depend on whether biometrics are available and whether SecureStorage holds a user pincode.
 * biometrySecretAreMatching checks the biometric key pair by signing a random challenge and
 * verifying that signature.
 */
package com.sydaren.mobile.vasco.transaction

import androidx.fragment.app.Fragment
import com.SydaRenMobile.R
import com.sydaren.mobile.biometric.Biometric.BiometricsHandler
import com.sydaren.mobile.crypto.SecureKeyContext
import kotlinx.coroutines.CoroutineScope
import com.sydaren.mobile.impl.CoroutineQualifier
import com.sydaren.mobile.impl.Injected
import com.sydaren.mobile.impl.PincodePrefs
import com.sydaren.mobile.impl.Reminder
import com.sydaren.mobile.impl.SecureSignatureManager
import com.sydaren.mobile.impl.TransactionAuthenticationStrategyPasscode
import com.sydaren.mobile.impl.TransactionAuthenticationStrategyPincode
import com.sydaren.mobile.vasco.pincode.PincodeDigipassMatchValidator
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.isUserPinCodeDefined
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager.IdentityCheckCallback
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager.IdentityCheckMode
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager.SignSecretType
import com.sydaren.mobile.vasco.transaction.authenticationstrategies.TransactionAuthenticationStrategyBiometry
import com.sydaren.mobile.vasco.transaction.authenticationstrategies.TransactionAuthenticationStrategyReminderPincode
import java.security.Signature
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher

class TransactionIdentityAuthenticationManagerImpl @Injected constructor(
        private val biometricsHandler: BiometricsHandler,
        private val secureStorage: SecureStorage,
        private val secureSignatureManager: SecureSignatureManager,
        private val pincodeDigipassMatchValidator: PincodeDigipassMatchValidator,
        private val pincodePrefs: PincodePrefs,
        @CoroutineQualifier private val mainDispatcher: CoroutineDispatcher,
        @CoroutineQualifier private val backgroundCoroutineScope: CoroutineScope
) : TransactionIdentityAuthenticationManager {
    /**
     * Provide the access to the kind of the pincode used to protect the DigiPass
     */
    override fun getSignSecretType() : SignSecretType {
        // The sign secret is the pincode when SecureStorage reports one is defined, otherwise the
        // passcode.
        return if (secureStorage.isUserPinCodeDefined)
            SignSecretType.PINCODE
        else
            SignSecretType.PASSCODE
    }

    /**
     * Signs a random challenge with the given signature and verifies it against the biometric key pair
     */
    override suspend fun biometrySecretAreMatching(signature: Signature) : Boolean? {
        // A fresh random UUID is used as the plaintext, so each call signs a different challenge.
        val random = UUID.randomUUID().toString()
        // The early returns give false, not null, when signing yields no hash or no verify
        // signature can be initialized for the biometric pair. Otherwise the result is whatever
        // verify returns.
        return (secureSignatureManager.sign(random, signature) ?: return false).let {
            secureSignatureManager.verify(
                    plaintext = random,
                    signatureHash = it,
                    signature = secureSignatureManager.getInitializedSignatureForVerify(SecureKeyContext.BIOMETRIC_PAIR) ?: return false
            )
        }
    }

    /**
     * Provides the signature backed by the biometric key pair
     */
    override suspend fun getBiometricSignature() : Signature? = secureSignatureManager.getInitializedSignatureForSign(SecureKeyContext.BIOMETRIC_PAIR)

    /**
     * Ask the user to reconfirm their identity with the matching authentication strategy
     */
    override fun authenticate(fragment: Fragment, callback: IdentityCheckCallback, reminder: Reminder?) {
        // Only a call with a reminder can reach biometry; without one the mode is PINCODE or
        // PASSCODE. For example, a null reminder with biometrics available and a pincode defined
        // gives PINCODE. In the chain below, the reminder strategy comes first, so when
        // shouldShowReminder holds and a reminder is given, it replaces biometry.
        val mode = reminder?.let { getIdentityCheckMode() } ?: kotlin.run { getDefaultIdentityCheckMode() }

        (if (shouldShowReminder() && reminder != null)
            TransactionAuthenticationStrategyReminderPincode(pincodePrefs, reminder)
        else if (mode == IdentityCheckMode.BIOMETRY)
            TransactionAuthenticationStrategyBiometry(biometricsHandler, secureStorage, reminder?: Reminder.Enabled(canSkip = true), mainDispatcher, backgroundCoroutineScope)
        else if (mode == IdentityCheckMode.PINCODE)
            TransactionAuthenticationStrategyPincode(pincodeDigipassMatchValidator)
        else
            TransactionAuthenticationStrategyPasscode(pincodeDigipassMatchValidator, R.string.authentication_barrier_passcode_label)).authenticate(this, fragment, callback)
    }

    /**
     * Provides the check method according to the biometrics status and whether a pincode is defined
     */
    fun getIdentityCheckMode() : IdentityCheckMode {
        // Biometry takes precedence whenever the biometric status is available, whether or not a
        // pincode exists.
        return if (biometricsHandler.status.isAvailable())
            IdentityCheckMode.BIOMETRY
        else if (secureStorage.isUserPinCodeDefined) {
            IdentityCheckMode.PINCODE
        } else {
            IdentityCheckMode.PASSCODE
        }
    }

    /**
     * Same choice as getIdentityCheckMode, but biometric availability is ignored.
     */
    fun getDefaultIdentityCheckMode() : IdentityCheckMode {
        return if (secureStorage.isUserPinCodeDefined) {
            IdentityCheckMode.PINCODE
        } else {
            IdentityCheckMode.PASSCODE
        }
    }

    /**
     * All three conditions must hold: biometry would be chosen, a pincode is defined, and the
     * current time is strictly after the stored reminder date. The current time equal to that date
     * gives false.
     */
    fun shouldShowReminder() : Boolean
            =  getIdentityCheckMode() == IdentityCheckMode.BIOMETRY &&
            getSignSecretType() == SignSecretType.PINCODE &&
            Date().after(pincodePrefs.getReminderDate())
}
