package com.sydaren.mobile.impl

/** Reads and signs the secure messages of transactions, under the name several screens inject. */
typealias TransactionHandler = MessageApi
