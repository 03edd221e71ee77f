package com.sydaren.mobile.impl

import android.util.Base64
import kotlinx.coroutines.flow.update

/** What the password step of a three-factor transaction tells its screen. */
sealed class PasswordStepEvent : SessionItem() {
    /** The user submitted the password, given here as Base64 of its UTF-8 bytes. */
    data class Confirmed(val value: String) : PasswordStepEvent()

    /** The user went back without a password. */
    class Dismissed : PasswordStepEvent()
}

/** The typed password and the step's one-shot event. */
data class PasswordStepState(
    val password: String = "",
    private var failure: FlowError? = null,
    var event: PasswordStepEvent? = null,
) : EventChannel<PasswordStepEvent> {
    override val error: FlowError? get() = failure

    override fun consumeEvent(): PasswordStepEvent? = event.also { event = null }

    override fun postEvent(event: PasswordStepEvent) {
        this.event = event
    }

    override fun setError(error: FlowError?) {
        failure = error
    }

    override fun setLoading(isLoading: Boolean) = Unit
}

/**
 * The password step of a three-factor transaction (under the name its screen injects): the user
 * types the transaction password and submits it, or goes back.
 */
class LazyDependency : BaseViewModel<PasswordStepState>(PasswordStepState()) {

    fun onPasswordChanged(password: String) {
        stateFlow.update { it.copy(password = password) }
    }

    /** An empty password is not submitted. */
    fun submit() {
        val password = stateFlow.value.password
        if (password.isEmpty()) return
        post(PasswordStepEvent.Confirmed(Base64.encodeToString(password.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)))
    }

    fun onBackClicked() = post(PasswordStepEvent.Dismissed())

    /** Clears the typed password, so the form can be filled again. */
    fun reset() {
        stateFlow.update { PasswordStepState() }
    }

    private fun post(event: PasswordStepEvent) {
        stateFlow.update { reduce(it).apply { postEvent(event) } }
    }

    override fun reduce(state: PasswordStepState): PasswordStepState = state.copy()
}
