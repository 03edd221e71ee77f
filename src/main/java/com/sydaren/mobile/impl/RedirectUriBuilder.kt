package com.sydaren.mobile.impl

import android.net.Uri

/**
 * Provides the redirect configuration and helpers to put transaction results,
 * result codes and errors on redirect URIs.
 */
internal interface RedirectUriBuilder {

    val redirectConfig: RedirectConfig

    fun resolveTransactionResult(original: Uri, transactionResult: TransactionResult): RedirectResult
    fun appendResultCode(original: Uri, code: Int): Uri
    /**
     * An error is written as a plain result code, so it shares the result-code parameter with
     * ordinary results.
     */
    fun appendError(original: Uri, error: ErrorCode): Uri {
        return appendResultCode(original, error.code)
    }
    fun resolveCallback(original: Uri): RedirectResult
    fun isCallbackUri(original: Uri): Boolean
}
