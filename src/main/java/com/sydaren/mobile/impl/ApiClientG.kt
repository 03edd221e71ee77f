package com.sydaren.mobile.impl

/** The transaction server as the BLE transaction flow uses it. */
interface ApiClientG {
    /** Sends the [payload] that the device computed for the transaction [transactionId]. */
    suspend fun uploadTransaction(payload: String, transactionId: String)
}
