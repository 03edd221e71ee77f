/*
 * Collects auth proof states into the view model's viewState, wrapping each in an Event: Canceled
 * when authCanceled is set, otherwise Waiting.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.FlowCollector

class AuthStateCollector(
    private val viewModel: IdentityAttributesViewModel
) : FlowCollector<AuthProofState> {

    override suspend fun emit(value: AuthProofState) {
        if (value.authCanceled) {
            viewModel.viewState.value = Event(IdentityViewState.Canceled)
        } else {
            viewModel.viewState.value = Event(IdentityViewState.Waiting)
        }
    }
}
