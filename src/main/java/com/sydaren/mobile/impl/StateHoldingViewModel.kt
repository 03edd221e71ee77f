package com.sydaren.mobile.impl

import androidx.lifecycle.ViewModel

/** A view model that publishes its states to [events]; [refresh] publishes the current one. */
abstract class StateHoldingViewModel<S> : ViewModel() {
    val events = EventLiveData<S>()

    abstract fun refresh()
}
