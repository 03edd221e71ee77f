package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.StateFlow

/** What a screen shows of its view model: the state it renders. */
interface MvpView<STATE> {
    val uiState: StateFlow<STATE>
}
