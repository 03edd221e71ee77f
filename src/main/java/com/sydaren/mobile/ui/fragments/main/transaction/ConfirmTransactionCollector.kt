package com.sydaren.mobile.ui.fragments.main.transaction

import com.sydaren.mobile.impl.TransactionHomeState
import com.sydaren.mobile.impl.eventOf
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emission from the confirm flow sets Confirmed.
 */
class ConfirmTransactionCollector(private val model: TransactionHomeModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.resultState.value = eventOf(TransactionHomeState.Confirmed)
    }
}
