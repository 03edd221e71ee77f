package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.update

/**
 * The hint step of a three-factor transaction: the user types the hint the service provider gave,
 * and submitting hands it on, or tells that none was typed.
 */
internal class QuestionHintViewModel :
    BaseViewModel<TransactionHintViewState>(TransactionHintViewState.defaultState()) {

    fun onHintChanged(hint: String) {
        stateFlow.update { it.copy(hintState = hint) }
    }

    /** The submit button of the step. */
    fun performAction() {
        val hint = stateFlow.value.hintState.trim()
        val event = if (hint.isEmpty()) QuestionHint.EmptyHint() else QuestionHint.UserSetHint(hint)
        stateFlow.update { reduce(it).apply { postEvent(event) } }
    }

    override fun reduce(state: TransactionHintViewState): TransactionHintViewState = state.copy()
}
