/*
 * Bridges web transaction requests to TransactionMessageHandler through the WebTransactionDecoder
 * interface. Each method delegates to the handler and turns a failed Result or any thrown
 * exception into null, so callers only ever see a value or null. Signing reads its secret from
 * SecureStorage on every call.
 */
package com.sydaren.mobile.vasco.transaction

import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import javax.inject.Inject
import com.sydaren.mobile.impl.WebTransactionDecoder
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.isUserPinCodeDefined
import com.sydaren.mobile.vasco.storage.userPasscode
import com.sydaren.mobile.vasco.storage.userPinCode
import kotlinx.coroutines.runBlocking

class TransactionMessageWebHandler @Inject constructor(
    private val transactionMessageHandler: TransactionMessageHandler,
    private val secureStorage: SecureStorage
) : WebTransactionDecoder {

    override fun decodeTitle(payload: String): String? {
        return try {
            // runBlocking lets this non-suspending override call the suspending decoder, blocking
            // the calling thread until decoding finishes.
            val transaction = runBlocking { transactionMessageHandler.decodeTransaction(payload) }.getOrNull()

            // Non-blank free text wins: blank free text with title "Pay" gives "Pay", and both
            // blank gives null.
            return transaction?.freeText?.text?.takeIf { it.isNotBlank() } ?: transaction?.title?.text?.takeIf { it.isNotBlank() }
        }catch (ex: Exception) {
            null
        }
    }

    override suspend fun signTransaction(
        response: LTTransactionPayloadDataResponse,
        userAwareness: Boolean
    ): String? {
        try {
            // Storage is read on each call, so once a PIN is stored it replaces the passcode.
            val userPinCode = if (secureStorage.isUserPinCodeDefined) {
                secureStorage.userPinCode
            } else {
                secureStorage.userPasscode
            }

            return transactionMessageHandler.signTransaction(
                response.transactionPayload,
                userPinCode,
                false
            ).getOrNull()
        } catch (ex: Exception) {
            return null
        }
    }

    /** The session key sent with a refreshed session, opened with this device's Digipass vectors. */
    override fun decryptTokenKey(tokenKeyPayload: String): String? = try {
        transactionMessageHandler.decryptMessage(tokenKeyPayload)
    } catch (ex: Exception) {
        // A payload that this device cannot open gives null.
        null
    }
}
