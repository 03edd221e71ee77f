package com.sydaren.mobile.ui.transaction

/**
 * Transaction rejection mode
 */
enum class TransactionRejectionMode {

    /**
     * Adding a constant breaks exhaustive when-expressions over this enum.
     */
    AUTHENTICATED,

    NOT_AUTHENTICATED
}
