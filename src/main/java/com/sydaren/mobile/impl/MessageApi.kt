package com.sydaren.mobile.impl

import com.sydaren.mobile.vasco.model.Transaction

/** Reads a pending transaction out of its secure message and signs it. */
interface MessageApi {
    suspend fun decodeTransaction(payload: String): Result<Transaction>

    suspend fun signTransaction(payload: String, pin: ByteArray, isUsingBiometry: Boolean): Result<String>
}
