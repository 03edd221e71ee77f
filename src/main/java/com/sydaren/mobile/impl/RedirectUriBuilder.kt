package com.sydaren.mobile.impl

import android.net.Uri
import com.sydaren.mobile.error.App2AppError
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import kotlinx.coroutines.flow.Flow

/**
 * Provides the redirect configuration and helpers to put transaction results,
 * result codes and errors on redirect URIs.
 */
internal interface RedirectUriBuilder {

    val redirectConfig: RejectionMode

    fun resolveTransactionResult(original: Uri, transactionResult: TransactionResult): Flow<Uri?>
    fun appendResultCode(original: Uri, code: Int): Uri
    /**
     * An error is written as a plain result code, so it shares the result-code parameter with
     * ordinary results.
     */
    fun appendError(original: Uri, error: App2AppError): Uri {
        return appendResultCode(original, error.getCode())
    }
    fun resolveCallback(original: Uri): Flow<TransactionInfoSign?>
    fun isCallbackUri(original: Uri): Boolean
}
