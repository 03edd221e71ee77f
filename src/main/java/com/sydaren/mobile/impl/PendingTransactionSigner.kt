package com.sydaren.mobile.impl

import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The signer of the pending transaction screen: it loads a pending transaction from the backend's
 * list and reads its secure message, then signs that message with the user's secret; the identity
 * check is the app's. Listeners are called in [scope] (the main thread).
 */
class PendingTransactionSigner(
    private val repository: TransactionsRepository,
    private val messages: MessageApi,
    identity: TransactionIdentityAuthenticationManager,
    private val scope: CoroutineScope,
) : CertificateService.TransactionSigner, TransactionIdentityAuthenticationManager by identity {
    /** The secure message of the transaction last loaded, which [signTransaction] signs. */
    private var payload: String? = null

    override fun loadTransaction(
        transactionId: String,
        loaded: CertificateService.TransactionLoadedListener,
        failure: CertificateService.FailureListener,
    ) {
        scope.launch {
            try {
                val message = repository.getTransactionPayload(transactionId).first().transactionPayload
                val transaction = messages.decodeTransaction(message).getOrThrow()
                payload = message
                loaded.onTransactionLoaded(transaction)
            } catch (e: Exception) {
                failure.onFailure(e)
            }
        }
    }

    override fun signTransaction(
        prompt: ByteArray,
        biometry: Boolean,
        signature: CertificateService.SignatureListener,
        failure: CertificateService.FailureListener,
    ) {
        scope.launch {
            try {
                signature.onSignature(messages.signTransaction(checkNotNull(payload), prompt, biometry).getOrThrow())
            } catch (e: Exception) {
                failure.onFailure(e)
            }
        }
    }
}
