package com.sydaren.mobile.ui.flowlogin.securityquestions.list

import androidx.lifecycle.ViewModel
import com.sydaren.mobile.impl.SecurityQuestionListUIObj
import com.sydaren.mobile.impl.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The security question list sheet: the questions still free to pick for one answer slot (the
 * pool minus those used by the other slots; the slot's own pick stays, marked as the initial one).
 */
class SecurityQuestionListViewModel : ViewModel() {

    private val state = MutableStateFlow(UiState.empty())
    val uiState: StateFlow<UiState> = state.asStateFlow()

    fun setQuestions(questions: SecurityQuestionListObj) {
        val selected = questions.questionSelected
        val usedCodes = questions.questionsFilterOut.map { it.code }.toSet()
        val free = questions.questionsList.filter { it.code == selected?.code || it.code !in usedCodes }
        state.update { it.copyWith(uiData = SecurityQuestionListUIObj(free, selected)) }
    }
}
