package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment

/**
 * The host of a transaction screen: the VTS activation step reports its replacement result or the
 * backend's error; TransactionFragment reports how the transaction it showed ended.
 */
interface TransactionListener {
    fun onSuccess(result: ReplacementResult)
    fun onFailure(error: ApiError)
    fun onTransactionEvent(fragment: Fragment, event: ListenerEvent)
}
