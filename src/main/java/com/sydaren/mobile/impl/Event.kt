package com.sydaren.mobile.impl

/**
 * A value posted once to a LiveData (a navigation step, an error to show): an observer takes it
 * with [getContentIfNotHandled], so a configuration change does not deliver it again.
 */
open class Event<out T>(val data: T) {
    var hasBeenHandled = false
        private set

    /** The value the first time it is asked for, null afterwards. */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return data
    }

    /** The value, whether handled or not. */
    fun peekContent(): T = data

    override fun equals(other: Any?): Boolean = other is Event<*> && other.data == data
    override fun hashCode(): Int = data?.hashCode() ?: 0
    override fun toString(): String = "Event($data)"

    companion object {
        @JvmStatic fun <T> of(data: T): Event<T> = Event(data)
        @JvmStatic fun <T> create(data: T): Event<T> = Event(data)
        @JvmStatic fun <T> wrap(data: T): Event<T> = Event(data)
    }
}

/** The one-shot wrapper under the names that view models use for their state LiveData. */
typealias ViewState<T> = Event<T>
typealias Resource<T> = Event<T>

fun <T> T.toEvent(): Event<T> = Event(this)

fun <T> viewStateOf(data: T): Event<T> = Event(data)
