/*
 * Decides whether a freshly fetched first pending transaction should be opened automatically by
 * offering it as the model's cell selection.
 */
package com.sydaren.mobile.ui.fragments.main.transaction

import com.sydaren.mobile.impl.TransactionCellModel
import com.sydaren.mobile.ui.transaction.TransactionInfo
import kotlinx.coroutines.flow.FlowCollector

class AutoLaunchCollector(private val previousTxId: String?, private val model: TransactionHomeModel) : FlowCollector<TransactionInfo?> {
    override suspend fun emit(value: TransactionInfo?) {
        // Opens only a non-null transaction whose id differs, ignoring case, from the one seen
        // before the fetch, when it is the only cell and a view is actively observing
        // cellSelection.
        if (value != null && !value.transactionId.equals(previousTxId, true) && model.cells.size == 1
            && model.cellSelection.hasActiveObservers() && model.cellSelection.hasObservers()) {
            model.offerCellSelection(TransactionCellModel(value))
        }
    }
}
