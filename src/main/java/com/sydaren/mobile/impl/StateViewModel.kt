package com.sydaren.mobile.impl

@TypeMarker
class StateViewModel @Injectable constructor() : StateHoldingViewModel<ViewState<out SealedState>>() {
    override fun refresh() {
        emitDefaultState()
    }

    /**
     * The only state this view model publishes: it holds no content.
     */
    fun emitDefaultState() {
        events.post(viewStateOf(SealedState.EmptyState))
    }
}
