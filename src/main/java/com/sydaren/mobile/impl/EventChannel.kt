/*
 * Contract for posting and consuming session events, plus error and loading state.
 */
package com.sydaren.mobile.impl

interface EventChannel<EVENT : SessionItem> {
    val error: FlowError?

    fun consumeEvent(): EVENT?

    fun postEvent(event: EVENT)

    fun setError(error: FlowError?)

    fun setLoading(isLoading: Boolean)

}
