package com.sydaren.mobile.impl

import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Relay class that emits all upstream filters into the collector on each proof state
internal class FilterRelay(
    private val upstream: Flow<TransactionHistoryFilters>
) {
    /**
     * Re-collects upstream on every call; proof does not change what is emitted.
     */
    suspend fun invoke(collector: FlowCollector<TransactionHistoryFilters>, proof: AuthProofState): Unit {
        collector.emitAll(upstream)
    }
}
