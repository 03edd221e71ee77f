package com.sydaren.mobile.impl

import com.sydaren.mobile.vasco.model.Transaction

/** The Digipass transaction service: loads a scanned or linked transaction and signs it with an OTP. */
interface CertificateService {
    interface TransactionCallback {
        fun onTransactionLoaded(transaction: Transaction)

        fun onFailure(exception: Exception)
    }

    interface OtpCallback {
        fun onOtpEntered(otp: String)

        fun onFailure(exception: Exception)
    }

    interface Client {
        fun loadTransaction(challenge: String, transactionCallback: TransactionCallback, otpCallback: OtpCallback)

        fun generateOtp(challenge: ByteArray, autoSubmit: Boolean, transactionCallback: TransactionCallback, otpCallback: OtpCallback)
    }
}
