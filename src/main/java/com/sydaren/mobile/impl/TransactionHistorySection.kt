package com.sydaren.mobile.impl

import java.util.Date

/**
 * Groups history entries under one date; items are the transactions of that day.
 */
data class TransactionHistorySection(
    val date: Date,
    val items: List<TransactionHistoryDetailUiObj>
)
