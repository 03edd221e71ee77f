package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The initial password step: the typed password, and the step's outcome as [event]. */
class InitialPasswordModel : ViewModel() {
    sealed class Event {
        object PasswordEntered : Event()
        object Cancelled : Event()
    }

    val password = ObservableField<String>()
    val event = MutableLiveData<Event>()

    /** The step starts with no password typed. */
    fun init(@Suppress("unused") arguments: Bundle?) {
        password.set(null)
    }

    /** Continues once a password is typed. */
    fun onContinue() {
        if (!password.get().isNullOrEmpty()) event.value = Event.PasswordEntered
    }

    fun onCancel() {
        event.value = Event.Cancelled
    }
}
