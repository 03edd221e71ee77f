package com.sydaren.mobile.impl


/** A MutableLiveState (as the bindings cast the states they observe) that view models expose for their state and events. */
open class EventLiveData<T> : MutableLiveState<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun get(): T? = value

    fun post(value: T) = postValue(value)
}
