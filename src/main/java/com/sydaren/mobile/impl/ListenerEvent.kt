package com.sydaren.mobile.impl

import com.sydaren.mobile.transaction.model.TransactionInfoSign

/**
 * How a transaction shown by TransactionFragment ended, as its listener hears it: approved or
 * rejected with the signature, ended with nothing to sign, or failed.
 */
sealed class ListenerEvent {
    class Approve(val transaction: TransactionInfoSign, val signature: String) : ListenerEvent()

    class Reject(val transaction: TransactionInfoSign, val signature: String) : ListenerEvent()

    class Finish(val transaction: TransactionInfoSign) : ListenerEvent()

    class Error(val transaction: TransactionInfoSign, val error: AppError) : ListenerEvent()
}
