package com.sydaren.mobile.impl

import android.content.Context
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Base of the view models. A screen that keeps one state object passes its initial state and
 * updates [stateFlow]; a screen that posts one-shot events uses [events].
 */
abstract class BaseViewModel<T> private constructor(initialState: T?, val context: Context?) : ViewModel() {
    constructor() : this(null, null)
    constructor(initialState: T) : this(initialState, null)
    constructor(context: Context) : this(null, context)

    @Suppress("UNCHECKED_CAST")
    val stateFlow: MutableStateFlow<T> = MutableStateFlow(initialState as T)

    /** The same flow as [stateFlow]. */
    val state: MutableStateFlow<T> get() = stateFlow

    val events = EventLiveData<T>()

    /** The state as the screen shows it; a subclass returns a copy of its state. */
    open fun reduce(state: T): T = state
}
