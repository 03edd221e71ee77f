package com.sydaren.mobile.impl

/**
 * Signs the transaction of a secure message with the user's PIN: the one-time password that
 * confirms it, or the one that rejects it when [confirmedTransaction] is false.
 */
interface OnOffListener {
    suspend fun requestSignature(request: String, pin: ByteArray, confirmedTransaction: Boolean): Result<String>
}
