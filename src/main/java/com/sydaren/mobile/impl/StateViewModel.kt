package com.sydaren.mobile.impl

@TypeMarker
class StateViewModel @Injectable constructor() : StateHoldingViewModel<ViewState<out SealedState>>() {
    override fun refresh() {
    }

    /**
     * The only place this view model publishes a state; refresh does nothing.
     */
    fun emitDefaultState() {
        events.publish(viewStateOf(SealedState.EmptyState))
    }
}
