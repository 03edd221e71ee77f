/*
 * Sets the model's events to a Rejected state each time the reject flow emits, once per emission.
 */
package com.sydaren.mobile.ui.fragments.main.transaction

import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.TransactionHomeState
import kotlinx.coroutines.flow.FlowCollector

class RejectTransactionCollector(private val model: TransactionHomeModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.events.value = Event(TransactionHomeState.Rejected)
    }
}
