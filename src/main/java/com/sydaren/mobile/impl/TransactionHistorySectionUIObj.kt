package com.sydaren.mobile.impl

import java.util.Date

/**
 * Groups history entries under one date; items may be of any type.
 */
data class TransactionHistorySectionUIObj(
    val date: Date,
    val items: List<Any>
)
