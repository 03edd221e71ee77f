/*
 * On each emission, writes a debug log line and asks the model to recompute its screen state with
 * reloadState.
 */
package com.sydaren.mobile.ui.fragments.main.transaction

import com.sydaren.mobile.impl.Logger
import kotlinx.coroutines.flow.FlowCollector
import l.B

class SetupStateCollector(private val model: TransactionHomeModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        Logger.debug(B.a(20657))
        model.reloadState()
    }
}
