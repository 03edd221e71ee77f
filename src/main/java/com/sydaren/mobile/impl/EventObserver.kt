package com.sydaren.mobile.impl

import androidx.lifecycle.Observer

/** Observes a LiveData of [Event]s and hands each value to [onEvent] once. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEvent)
    }
}
