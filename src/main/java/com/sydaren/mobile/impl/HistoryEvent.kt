/*
 * Defines the closed set of history events, a kind of SessionItem: two stateless singletons and
 * two cases that carry data.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.transaction.model.TransactionInfoHistory
import java.util.Date

sealed class HistoryEvent : SessionItem() {
    /**
     * Each singleton is equal only to an instance of its own type and returns a fixed hash code.
     */
    object EmptyEvent : HistoryEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EmptyEvent) return false
            return true
        }

        override fun hashCode(): Int = 644635139

        override fun toString(): String = EncodedStrings.instance.decode(47883)
    }

    /**
     * Detail wraps one history entry, and data class equality compares that entry.
     */
    data class Detail(val transactionInfoHistory: TransactionInfoHistory) : HistoryEvent()

    object BackEvent : HistoryEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BackEvent) return false
            return true
        }

        override fun hashCode(): Int = 1960732826

        override fun toString(): String = EncodedStrings.instance.decode(48043)
    }

    /**
     * oldestTransactionDate may be null, but recordingStartDate may not.
     */
    data class Tutorial(
        val oldestTransactionDate: Date?,
        val recordingStartDate: Date
    ) : HistoryEvent()
}
