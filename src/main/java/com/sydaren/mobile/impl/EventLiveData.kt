package com.sydaren.mobile.impl

import androidx.lifecycle.MutableLiveData

/** A MutableLiveData that view models expose for their state and events. */
open class EventLiveData<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun get(): T? = value

    fun post(value: T) = postValue(value)

    fun set(value: T) = setValue(value)
}
