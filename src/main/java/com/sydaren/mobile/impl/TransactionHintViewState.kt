/*
 * Mutable holder of hint text, a loading flag, an error and a one-shot event, exposed through
 * EventChannel overrides.
 */
package com.sydaren.mobile.impl

internal data class TransactionHintViewState(
    var hintState: String = "",
    private var loading: Boolean = false,
    private var failure: FlowError? = null,
    var event: QuestionHint? = null,
) : EventChannel<QuestionHint> {

    override val error: FlowError? get() = failure

    fun isLoading(): Boolean = loading

    /**
     * Returns the pending event and clears it, so a second call returns null until postEvent
     * stores another; a newer post overwrites one not yet consumed.
     */
    override fun consumeEvent(): QuestionHint? = event.also { event = null }

    override fun postEvent(event: QuestionHint) {
        this.event = event
    }

    override fun setError(error: FlowError?) {
        failure = error
    }

    override fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }

    companion object {

        fun defaultState() = TransactionHintViewState()
    }
}
