package com.sydaren.mobile.impl

import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterItem.Status

/**
 * Orders status filter items by the natural ordering of their statusEnum value.
 */
object StatusComparator : Comparator<Status> {
    override fun compare(o1: Status, o2: Status): Int = compareValues(o1.statusEnum, o2.statusEnum)
}
