package com.sydaren.mobile.impl

import com.sydaren.mobile.identity.models.cells.IDKCellType

/**
 * The state of the sheet that picks one value of an attribute with several values: the rows shown,
 * and the one-shot event (a value picked, the choice reset) the sheet has not taken yet.
 */
data class MultiValueSelectionState(
    val uiData: UiData = UiData.Loading,
    var event: Event? = null,
    private var failure: FlowError? = null,
    private var loading: Boolean = false,
) : EventChannel<MultiValueSelectionState.Event> {
    override val error: FlowError? get() = failure

    /** Gives the event up: the next call returns null until another event is posted. */
    override fun consumeEvent(): Event? = event.also { event = null }

    override fun postEvent(event: Event) {
        this.event = event
    }

    override fun setError(error: FlowError?) {
        failure = error
    }

    override fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }

    sealed class UiData {
        object Loading : UiData()
        data class Items(val items: List<CellSection>) : UiData()
    }

    sealed class Event : SessionItem() {
        class Select(val item: IDKCellType) : Event()
        class Reset : Event()
    }

    companion object {
        fun initial() = MultiValueSelectionState()
    }
}
