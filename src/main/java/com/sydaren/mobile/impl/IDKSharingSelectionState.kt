/*
 * Holds the state of a sharing-selection screen, all mutable in place: loaded data, a loading
 * flag, an error and a single pending event. The EventChannel overrides write these fields
 * directly, and events live in one slot, so a post made before the previous event is consumed
 * replaces it.
 */
package com.sydaren.mobile.impl

internal data class IDKSharingSelectionState(
    var uiData: LoadState = LoadState.Empty,
    private var isLoading: Boolean = false,
    @set:JvmName("assignError") override var error: FlowError? = null,
    private var event: IDKSharingSelectionEvent? = null
) : EventChannel<IDKSharingSelectionEvent> {

    override fun setLoading(value: Boolean) {
        this.isLoading = value
    }

    override fun setError(error: FlowError?) {
        this.error = error
    }

    /**
     * Keeps only the latest event. A new post overwrites an unread one, and taking it clears it.
     */
    override fun postEvent(event: IDKSharingSelectionEvent) {
        this.event = event
    }

    override fun consumeEvent(): IDKSharingSelectionEvent? = event.also { event = null }

    companion object{
        /**
         * Gives the same values as the constructor defaults.
         */
        fun initial() = IDKSharingSelectionState(
            uiData = LoadState.Empty,
            isLoading = false,
            error = null,
            event = null
        )
    }
}
