package com.sydaren.mobile.vasco.transaction

import androidx.fragment.app.Fragment
import com.sydaren.mobile.impl.ActivityListener
import com.sydaren.mobile.impl.AuthenticationError
import com.sydaren.mobile.impl.Reminder
import java.security.Signature

/**
 * Authentication barrier to ask user to confirm their identity
 */
interface TransactionIdentityAuthenticationManager {

    /**
     * Provide the access to the kind of the pincode used to protect the DigiPass
     */
    fun getSignSecretType() : SignSecretType

    /**
     * Provides the signature backed by the biometric key pair
     */
    suspend fun getBiometricSignature() : Signature?

    suspend fun biometrySecretAreMatching(signature: Signature) : Boolean?

    /**
     * Ask the user to reconfirm their identity with the matching authentication strategy
     */
    fun authenticate(fragment: Fragment, callback: IdentityCheckCallback, reminder: Reminder?)

    /**
     * Receives the outcome of authenticate; on success the mode is reported together with the
     * secret bytes.
     */
    interface IdentityCheckCallback : ActivityListener {
        fun onAuthenticated(mode: IdentityCheckMode, secret: ByteArray)
        fun onError(error: AuthenticationError)
        fun onCancelled()
    }

    /**
     * Derived from secure storage: PINCODE when a user pincode is defined, PASSCODE otherwise.
     * Unlike IdentityCheckMode it has no biometry value.
     */
    enum class SignSecretType {
        PINCODE,
        PASSCODE
    }

    /**
     * Authentication barrier type to ask user to confirm their identity
     */
    enum class IdentityCheckMode {
        /**
         * Using the device pincode
         */
        PINCODE,

        /**
         * Using the device biometry
         */
        BIOMETRY,

        /**
         * Using the passcode when no pincode is defined
         */
        PASSCODE
    }
}
