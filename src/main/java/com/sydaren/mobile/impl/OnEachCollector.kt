/*
 * For each auth state, releases the load slot, reloads, then emits Unit downstream.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.FlowCollector

public class OnEachCollector(
    private val downstream: FlowCollector<Unit>,
    private val viewModel: IdentityAttributesViewModel
) :
    FlowCollector<AuthProofState> {

    public override suspend fun emit(value: AuthProofState) {
        viewModel.releaseLoadSlot()
        viewModel.reload()
        // Only the fact of a change is passed on.
        val unit = Unit
        downstream.emit(unit)
    }
}
