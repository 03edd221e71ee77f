package com.sydaren.mobile.impl

/**
 * Reads and signs the transactions that arrive through web requests; as the API clients' crypto it
 * also signs the session refresh and opens the session key.
 */
interface WebTransactionDecoder : LTApiConfiguration.CryptoManager {
    fun decodeTitle(payload: String): String?
}
