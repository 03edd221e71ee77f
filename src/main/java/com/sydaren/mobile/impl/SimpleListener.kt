package com.sydaren.mobile.impl

import com.sydaren.mobile.transaction.model.Transaction

/** Reads the transaction that a secure message (a pending transaction's payload) carries. */
interface SimpleListener {
    suspend fun getTransaction(request: String): Result<Transaction>
}
