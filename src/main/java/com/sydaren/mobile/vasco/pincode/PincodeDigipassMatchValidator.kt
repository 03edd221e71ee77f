/*
 * Checks a PIN against authenticator data held in SecureStorage and tracks passcode lockout
 * through UserPrefs. validate calls DigipassHelper.createAuthenticator on the background
 * dispatcher with two stored byte arrays, the PIN, its length and the device fingerprint. A
 * nonzero returnCode goes to handleFailure and zero goes to acceptedResult. Either way, the
 * response's dynamicVector is written back under the same key it was read from and persisted
 * before the result returns, so each call reads what the previous call saved. Any exception
 * becomes a result with no outcome and the exception's localized message.
 */
package com.sydaren.mobile.vasco.pincode

import com.SydaRenMobile.R
import android.content.ContextWrapper
import com.sydaren.mobile.impl.DeviceBinding
import com.sydaren.mobile.impl.DeviceResponse
import com.sydaren.mobile.impl.DigipassHelper
import javax.inject.Inject
import com.sydaren.mobile.impl.PincodeOutcome
import com.sydaren.mobile.impl.PincodeValidator
import com.sydaren.mobile.impl.UserPrefs
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.isUserPinCodeDefined
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import l.B

class PincodeDigipassMatchValidator @Inject constructor(
    private val apiContext: ContextWrapper,
    private val secureStorage: SecureStorage,
    private val deviceBinding: DeviceBinding,
    private val userPrefs: UserPrefs,
    private val backgroundDispatcher: CoroutineDispatcher,
) : PincodeValidator<PincodeOutcome> {

    override suspend fun validate(pincode: ByteArray): PincodeValidator.ValidationResult<PincodeOutcome> {
        return try {
            val response = checkPasswordInDigipass(pincode = pincode)
            val validationResult =
                if (response.returnCode != 0) handleFailure(response = response)
                else acceptedResult(pincode = pincode)

            // Saving runs after both branches, so a failed attempt also stores the new vector. If
            // putBytes or persist throws, the catch replaces the already computed result with an
            // error result.
            withContext(secureStorage.dispatcher()) {
                secureStorage.putBytes(B.a(38099), response.dynamicVector)
                secureStorage.persist()
            }
            response.payload = ByteArray(0)
            validationResult
        } catch (e: Exception) {
            PincodeValidator.ValidationResult(null, e.localizedMessage)
        }
    }

    override fun isLocked(): Boolean {
        // Any nonzero count means locked. handleFailure sets it to 2, and acceptedResult releases
        // it.
        return userPrefs.passcodeLockCount() != 0
    }

    private suspend fun checkPasswordInDigipass(pincode: ByteArray) =
        withContext(backgroundDispatcher) {
            DigipassHelper.createAuthenticator(
                secureStorage.getBytes(B.a(38098)),
                secureStorage.getBytes(B.a(38099)),
                pincode,
                pincode.size,
                deviceBinding.fingerprint
            )
        }

    private fun errorStringRes() =
        if (secureStorage.isUserPinCodeDefined) {
            R.string.error_pincode_tries
        } else {
            R.string.error_passcode_tries
        }

    private fun handleFailure(response: DeviceResponse): PincodeValidator.ValidationResult<PincodeOutcome> {
        // The failure is registered before status is checked, so every nonzero return code is
        // counted.
        userPrefs.registerPasscodeFailure()

        // Only status 1 produces a message with no outcome. tryCount is attemptsLeft + 1, so
        // attemptsLeft = 2 formats 3 into the chosen string.
        if (response.status == 1) {
            val tryCount = response.attemptsLeft + 1
            return PincodeValidator.ValidationResult(null, apiContext.getString(errorStringRes()).format(
                tryCount))
        }

        // Any other status sets the lock count to 2 and returns an outcome flagged true, carrying
        // the count read back and an empty byte array.
        userPrefs.setPasscodeLockCount(2)

        val outcome =
            PincodeOutcome(true,
                userPrefs.passcodeLockCount(),
                ByteArray(0))

        return PincodeValidator.ValidationResult(outcome, null)
    }

    private fun acceptedResult(pincode: ByteArray): PincodeValidator.ValidationResult<PincodeOutcome> {
        // The lock is released only when the count is positive. The outcome carries false, the
        // count read after any release, and the PIN bytes themselves.
        if (userPrefs.passcodeLockCount() > 0) {
            userPrefs.releasePasscodeLock()
        }

        val outcome =
            PincodeOutcome(false,
                userPrefs.passcodeLockCount(),
                pincode)

        return PincodeValidator.ValidationResult(outcome, null)
    }
}
