/*
 * Sorts transactions by expiration date, earliest first.
 */
package com.sydaren.mobile.architecture.data.transactions

import com.sydaren.mobile.ui.transaction.TransactionInfo

internal class TransactionInfoComparator : kotlin.Comparator<TransactionInfo> {
    override fun compare(o1: TransactionInfo?, o2: TransactionInfo?): Int {
        // Null entries or dates sort first; two nulls compare equal.
        return compareValues(o1?.expirationDate, o2?.expirationDate)
    }
}
