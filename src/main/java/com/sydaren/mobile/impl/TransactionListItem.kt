package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.transaction.TransactionInfo

/** One page of the extended transactions pager: the header page first, then one per transaction. */
internal sealed class TransactionListItem {
    class Header : TransactionListItem()

    data class Transaction(val transaction: TransactionInfo) : TransactionListItem()
}
