package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse

/** Reads and signs the transactions that arrive through web requests. */
interface WebTransactionDecoder {
    fun decodeTitle(payload: String): String?

    suspend fun signTransaction(response: LTTransactionPayloadDataResponse, userAwareness: Boolean): String?
}
