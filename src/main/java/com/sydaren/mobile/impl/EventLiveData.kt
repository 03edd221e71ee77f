package com.sydaren.mobile.impl

/**
 * A MutableLiveData that view models expose for their state and events; bindings observe it as the
 * [MutableLiveState] it is.
 */
open class EventLiveData<T> : MutableLiveState<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun get(): T? = value

    fun post(value: T) = postValue(value)
}
