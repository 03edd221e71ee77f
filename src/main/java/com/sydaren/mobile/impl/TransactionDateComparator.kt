/*
 * Orders transactions by creationDate, earliest first, using compareValues on the two dates.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.transaction.TransactionInfo

class TransactionDateComparator : Comparator<TransactionInfo> {
    override fun compare(o1: TransactionInfo, o2: TransactionInfo) =
        compareValues(o1.creationDate, o2.creationDate)
}
