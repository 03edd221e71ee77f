package com.sydaren.mobile.impl

/**
 * A screen state that carries, besides its data, the loading flag, the error to show and the
 * one-shot event to hand over (only SessionItem subtypes).
 */
interface EventChannel<EVENT : SessionItem> {
    var isLoading: Boolean
    var error: FlowError?
    var event: EVENT?
}
