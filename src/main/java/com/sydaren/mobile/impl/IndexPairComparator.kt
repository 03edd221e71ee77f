package com.sydaren.mobile.impl

// Comparator for indexed pairs by first element
internal class IndexPairComparator : Comparator<Pair<Int, TransactionHistoryDetailUiObj>> {
    /**
     * Ascending by index; the decoded object never affects order.
     */
    override fun compare(a: Pair<Int, TransactionHistoryDetailUiObj>, b: Pair<Int, TransactionHistoryDetailUiObj>): Int {
        return a.first.compareTo(b.first)
    }
}
