/*
 * Emits a single page state built from zero, an empty list and false into the given collector.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.impl.TransactionHistoryViewModel.HistoryPageState
import kotlinx.coroutines.flow.FlowCollector

// Class that emits empty page state
internal class EmptyPageEmitter {
    suspend fun invoke(collector: FlowCollector<HistoryPageState>) {
        collector.emit(HistoryPageState(0, emptyList(), false))
    }
}
