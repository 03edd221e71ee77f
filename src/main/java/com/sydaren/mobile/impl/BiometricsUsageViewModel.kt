package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import lyfcvhmk.x

/** The biometrics step of the offline activation: the user's choice, and the step's end. */
class BiometricsUsageViewModel : ViewModel() {
    sealed class State {
        object Success : State()
    }

    val enabled = MutableLiveData(false)
    val events = MutableLiveData<State>()

    /** The fragment's arguments: biometrics start switched on unless the caller passes 0. */
    fun handleArguments(arguments: Bundle?) {
        enabled.value = (arguments?.getInt(x.a(23237)) ?: 0) != 0
    }

    fun onContinue() {
        events.value = State.Success
    }
}
