/*
 * Turns an auth state flow into a Unit flow that triggers a reload on every emitted state.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class OnEachFlow(
    private val source: Flow<AuthProofState>,
    private val viewModel: IdentityAttributesViewModel
) :
    Flow<Unit> {

    public override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(
            OnEachCollector(collector, viewModel)
        )
    }
}
