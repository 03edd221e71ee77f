package com.sydaren.mobile.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** How the user left the prompt of an expired transaction. */
enum class PromptResult { Confirmed, Ignored }

/** The prompt that tells the user the transaction on screen has expired. */
class PromptViewModel : ViewModel() {
    private val result = MutableLiveData<Event<PromptResult>>()

    fun result(): LiveData<Event<PromptResult>> = result

    /** A new prompt waits for the user's answer. */
    fun start() {
        result.value = Event(PromptResult.Ignored)
    }

    /** The user acknowledged the prompt. */
    fun confirm() {
        result.value = Event(PromptResult.Confirmed)
    }
}
