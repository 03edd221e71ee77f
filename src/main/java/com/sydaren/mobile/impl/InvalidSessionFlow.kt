/*
 * Re-emits only the source's session states that fail isAuthValid, dropping valid ones, on the
 * collecting coroutine.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InvalidSessionFlow(private val source: Flow<AuthProofState>) : Flow<AuthProofState> {
    override suspend fun collect(collector: FlowCollector<AuthProofState>) {
        source.collect { state ->
            if (!state.isAuthValid()) {
                collector.emit(state)
            }
        }
    }
}
