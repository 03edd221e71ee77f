package com.sydaren.mobile.impl

import com.sydaren.mobile.vasco.model.Transaction
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager

/** The Digipass transaction service: loads a scanned or linked transaction and signs it with an OTP. */
interface CertificateService {
    interface TransactionLoadedListener {
        fun onTransactionLoaded(transaction: Transaction)
    }

    interface SignatureListener {
        fun onSignature(signature: String)
    }

    interface FailureListener {
        fun onFailure(exception: Exception)
    }

    interface TransactionCallback : TransactionLoadedListener, FailureListener

    interface OtpCallback : FailureListener {
        fun onOtpEntered(otp: String)
    }

    interface Client {
        fun loadTransaction(challenge: String, transactionCallback: TransactionCallback, otpCallback: OtpCallback)

        fun generateOtp(challenge: ByteArray, autoSubmit: Boolean, transactionCallback: TransactionCallback, otpCallback: OtpCallback)
    }

    /**
     * Signs a pending transaction: loads it by its id, then signs it with the secret the user's
     * identity check ([authenticate]) gave.
     */
    interface TransactionSigner : TransactionIdentityAuthenticationManager {
        fun loadTransaction(transactionId: String, loaded: TransactionLoadedListener, failure: FailureListener)

        fun signTransaction(prompt: ByteArray, biometry: Boolean, signature: SignatureListener, failure: FailureListener)
    }
}
