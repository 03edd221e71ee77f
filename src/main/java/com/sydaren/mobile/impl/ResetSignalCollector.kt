/*
 * Handles an authentication proof signal. A canceled authentication posts an empty history event
 * on a copy of the view model's state; any other signal resets its filters with a null argument.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ResetSignalCollector(
    private val repository: TransactionHistoryViewModel,
) : FlowCollector<AuthProofState> {
    override suspend fun emit(value: AuthProofState) {
        collectSignal(value)
    }

    suspend fun collectSignal(signal: AuthProofState) {
        when {
            signal.authCanceled -> repository.stateFlow.update { it.copy().apply { postEvent(HistoryEvent.EmptyEvent) } }
            else -> repository.resetFilters(null)
        }
    }
}
