package com.sydaren.mobile.impl

/** Where an identity screen was opened from: the wallet, or a transaction to sign. */
enum class FlowType {
    WALLET,
    TRANSACTION
}
