package com.sydaren.mobile.impl

/**
 * The state of the identity-sharing selection: the sections shown, and the one-shot event
 * (attribute details, selection done, ...) the screen has not taken yet.
 */
data class SharingSelectionState(
    val uiData: LoadState = LoadState.Empty,
    var event: WalletSelectionState? = null,
    private var failure: FlowError? = null,
    private var loading: Boolean = false,
) : EventChannel<WalletSelectionState> {
    override val error: FlowError? get() = failure

    val isLoading: Boolean get() = loading

    /** Gives the event up: the next call returns null until another event is posted. */
    override fun consumeEvent(): WalletSelectionState? = event.also { event = null }

    override fun postEvent(event: WalletSelectionState) {
        this.event = event
    }

    override fun setError(error: FlowError?) {
        failure = error
    }

    override fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }

    companion object {
        fun default() = SharingSelectionState()
    }
}
