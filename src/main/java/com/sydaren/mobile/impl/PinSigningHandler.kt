/*
 * Verifies a PIN by running a signing step on a background dispatcher, then maps the device
 * response to a success or error result. After either outcome, the response's dynamic vector is
 * persisted and its payload is cleared. Any exception becomes an error result that carries the
 * exception's message.
 */
package com.sydaren.mobile.impl

import android.content.ContextWrapper
import com.sydaren.mobile.Resources2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@Keep2
internal class PinSigningHandler(
    private val context: ContextWrapper,
    private val secureStorage: SecureStorage,
    private val deviceBinding: DeviceBinding,
    private val userPrefs: UserPrefs,
    private val backgroundDispatcher: CoroutineDispatcher
) : Handler<SignResult> {

    override fun isPinSet(): Boolean = userPrefs.pinCount != 0

    override suspend fun verifyPin(pincode: ByteArray): Handler.Result<SignResult> {
        return try {
            val signerResponse = sign(pincode)

            // A nonzero return code counts as failure, and zero as an accepted PIN.
            val result = if (signerResponse.returnCode != 0) {
                buildErrorResult(signerResponse)
            } else {
                buildSuccessResult(pincode)
            }

            // This runs for both outcomes, so the dynamic vector is stored even when the PIN was
            // rejected.
            secureStorage.persistAfterBlock {
                persistDynamicVector(signerResponse, this)
            }

            signerResponse.payload = ByteArray(0)
            result
        } catch (e: Exception) {
            // Failures in signing, result building or persistence all end here, returning no data
            // and only the localized message.
            Handler.Result(null, e.localizedMessage)
        }
    }

    /**
     * Key material, IV and device ID are read on the background dispatcher together with the
     * authenticator call.
     */
    private suspend fun sign(pincode: ByteArray): DeviceResponse =
        withContext(backgroundDispatcher) {
            val keyMaterial = secureStorage.getKeyMaterial()
            val iv = secureStorage.getIv()
            val deviceId = deviceBinding.getDeviceId()
            SecureChannel.createAuthenticator(
                keyMaterial,
                iv,
                pincode,
                pincode.size,
                deviceId
            )
        }

    private fun persistDynamicVector(
        signerResponse: DeviceResponse,
        secureStorage: SecureStorage
    ) {
        val dynamicVector = signerResponse.dynamicVector
        secureStorage.store(dynamicVector)
    }

    private fun getPinErrorResId(): Int = Resources2.ErrorMessages.pinErrorMessage

    private fun buildErrorResult(signerResponse: DeviceResponse): Handler.Result<SignResult> {
        // The session is reset on every failed attempt, before the status is checked.
        userPrefs.resetSession()

        return if (signerResponse.status == 1) {
            Handler.Result(
                null,
                String.format(
                    context.getString(getPinErrorResId()),
                    signerResponse.attemptsLeft + 1
                )
            )
        } else {
            // Any status other than 1 sets the PIN status to 2 and returns a result flagged true
            // with an empty byte array instead of a message.
            userPrefs.setPinStatus(2)
            Handler.Result(
                SignResult(
                    true,
                    userPrefs.pinCount,
                    ByteArray(0)
                ),
                null
            )
        }
    }

    private fun buildSuccessResult(pincode: ByteArray): Handler.Result<SignResult> {
        // The count is cleared first, so the result reports the value after clearing.
        if (userPrefs.pinCount > 0) {
            userPrefs.clearPinCount()
        }

        return Handler.Result(
            SignResult(
                false,
                userPrefs.pinCount,
                pincode
            ),
            null
        )
    }
}
