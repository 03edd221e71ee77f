/*
 * Drives a screen where the user picks security questions from a supplied list, types answers and
 * submits them. The main state holds a list of question slots, where a null entry is an empty slot
 * that still needs a question. It also holds a one-shot event the screen reacts to (question list,
 * reset or verified). setup() seeds the available questions and a single empty slot.
 * showQuestion() and onQuestionSelected() fill slots, setAnswer() and validateAnswers() edit and
 * check them, and clearAnswers() sends exactly three valid answers to the unauthenticated API.
 */
package com.sydaren.mobile.ui.flowlogin.securityquestions.answer

import android.content.ContextWrapper
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.Resources2.ErrorMessages
import com.sydaren.mobile.api.generated.models.LTChallengeQuestion
import com.sydaren.mobile.api.generated.models.LTChallengeQuestionsAnswer
import com.sydaren.mobile.impl.AnswerValidator
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.ErrorCode
import com.sydaren.mobile.impl.FlowError
import com.sydaren.mobile.impl.showError
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.SecurityQuestion
import com.sydaren.mobile.impl.SecurityQuestionModel
import com.sydaren.mobile.impl.SecurityQuestionsState
import com.sydaren.mobile.impl.UiState2
import com.sydaren.mobile.impl.UnauthenticatedApi
import com.sydaren.mobile.impl.requestFlow
import com.sydaren.mobile.impl.wrapRequest
import com.sydaren.mobile.ui.flowlogin.securityquestions.list.SecurityQuestionListObj
import com.sydaren.mobile.ui.models.ChallengeQuestionParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Keep2
class SecurityQuestionAnswerViewModel(
        private val appContext: ContextWrapper,
        private val api: UnauthenticatedApi,
        private val validator: AnswerValidator
) :
    BaseViewModel<SecurityQuestionAnswerState>(
            SecurityQuestionAnswerState.createInitial()
    ), SecurityQuestionModel {

    /**
     * Also the number of answers clearAnswers() must collect, because the API call takes exactly
     * three.
     */
    private val maxQuestions = 3

    /**
     * Exposed through getQuestionState() and written only by resetTimer().
     */
    private val timerState = UiState2.createStateFlow()
    private val timerFlow = timerState.asStateFlow()
    /**
     * Exposed through getAnswerState(); -1 means no slot is selected.
     */
    private val selectedIndexState = MutableStateFlow<Int>(0)
    private val selectedIndexFlow = selectedIndexState.asStateFlow()

    /**
     * Lets resetTimer() pass true only on its first call.
     */
    private var isFirstLoad = true
    override fun getQuestionState(): StateFlow<UiState2> = timerFlow

    override fun getAnswerState(): StateFlow<Int?> = selectedIndexFlow

    override fun getAnswerData(): StateFlow<SecurityQuestionAnswerState> = stateFlow

    override fun reduce(state: SecurityQuestionAnswerState): SecurityQuestionAnswerState =
            state.copy()

    override fun onDismiss() {
        // Do nothing
    }

    /**
     * The arguments are passed to updateAnswer() in reversed order.
     */
    override fun setAnswer(identifier: Int, newAnswer: CharSequence) {
        updateAnswer(newAnswer.toString(), identifier)
        selectedIndexState.update {
            -1 // reset selected index
        }
    }

    override fun getMaxQuestions(): Int {
        return maxQuestions
    }

    override fun onQuestionSelected(
            selectedQuestion: LTChallengeQuestion,
            index: Int
    ) {
        // Works on a copy so the state can be replaced in one update; with no uiData nothing
        // changes.
        val actualQuestions = state.value.uiData?.questions?.toMutableList() ?: return
        // An index equal to the size appends a new slot; a larger one is ignored. For example,
        // with 2 slots, index 2 adds a third and index 3 does nothing.
        if (index <= actualQuestions.size) {
            // A newly chosen question starts with no answer, no error and invalid.
            val question = SecurityQuestion(
                    ChallengeQuestionParams(selectedQuestion.code, selectedQuestion.label),
                    "",
                    "",
                    false
            )

            if (index < actualQuestions.size) {
                actualQuestions[index] = question
            } else {
                actualQuestions.add(index, question)
            }
            state.update { it.copy(uiData = SecurityQuestionsState(actualQuestions, getMaxQuestions())) }
            selectedIndexState.update {
                index
            }
        }
    }

    /**
     * Posts a reset event and starts over with a single empty question.
     */
    fun resetAnswers() {
        // Calls the local override, which posts the Reset event.
        showError()

        // Add a new empty answer
        state.update {
            it.copy(
                    uiData = SecurityQuestionsState(
                            questions = listOf(null),
                            maxQuestions = getMaxQuestions()
                    )
            )
        }
    }

    fun updateAnswer(answer: String, identifier: Int) {
        // Leaves the state unchanged when the index is out of range or the slot is still null, so
        // an answer can only be stored once a question is chosen.
        val actualQuestions = state.value.uiData?.questions?.toMutableList() ?: return
        val question = actualQuestions.getOrNull(identifier) ?: return

        // Keeps the previous error message and validity; they are only recomputed by
        // validateAnswers().
        actualQuestions[identifier] =
                SecurityQuestion(
                        question.question,
                        question.errorMessage,
                        answer,
                        question.answerIsValid
                )

        state.update {
            it.copy(
                    uiData = SecurityQuestionsState(
                            actualQuestions,
                            getMaxQuestions()
                    )
            )
        }
    }

    override fun validateAnswers() {
        val actualQuestions = state.value.uiData?.questions?.toMutableList() ?: return
        for ((index, question) in actualQuestions.withIndex()) {
            if (question == null) continue

            // The trimmed answer is also what gets stored, so "  cat " becomes "cat".
            val answer = question.answer.trim()

            // An empty answer gets no error text but is still marked invalid by the next check.
            val message = if (answer.isEmpty()) "" else {
                if (answer.isBlank() || !validator.isValid(answer)) {
                    appContext.getString(ErrorMessages.invalid_security_answer)
                } else {
                    ""
                }
            }
            val isValid = !answer.isBlank() && message.isBlank()
            actualQuestions[index] = SecurityQuestion(question.question, message, answer, isValid)
        }

        // Null slots count toward the list size but never as valid. So a pending empty slot stops
        // another one from being added.
        val validAnswers = actualQuestions.filter { x -> x != null && x.answerIsValid }
        // display a new (empty) question field if all the visible questions are completed
        // as long as the max number is not reached
        if (validAnswers.size == actualQuestions.size && actualQuestions.size < getMaxQuestions()) {
            actualQuestions.add(null)
        }

        state.update {
            it.copy(
                    uiData = SecurityQuestionsState(
                            actualQuestions,
                            getMaxQuestions()
                    )
            )
        }
    }

    override fun onBackPressed() {
        // Going back re-checks every answer, which may also add an empty slot.
        validateAnswers()
    }

    /**
     * Clears the answer at [identifier], selects that question and validates again.
     */
    override fun deleteQuestion(identifier: Int) {
        // The slot keeps its question; only the answer text is cleared. Validation then marks it
        // invalid.
        updateAnswer("", identifier)
        selectedIndexState.update {
            identifier
        }

        validateAnswers()
    }

    override fun showQuestion(index: Int, preselectedQuestion: ChallengeQuestionParams?) {
        val actualQuestions = state.value.uiData?.questions ?: return
        // Empty until setup() has been called.
        val availableQuestions = this.availableQuestions.map { x ->
            LTChallengeQuestion(
                    x.code,
                    x.label
            )
        }
        // Empty slots are left out, so only chosen questions are reported as used.
        val usedQuestions = actualQuestions.filterNotNull().map { x ->
            LTChallengeQuestion(
                    x.question.code,
                    x.question.label
            )
        }
        val selectedQuestion = if (preselectedQuestion == null) null else {
            LTChallengeQuestion(
                    preselectedQuestion.code,
                    preselectedQuestion.label
            )
        }
        val action: SecurityQuestionAnswerAction = SecurityQuestionAnswerAction.QuestionList(
                SecurityQuestionListObj(
                        availableQuestions,
                        usedQuestions,
                        selectedQuestion,
                        index
                )
        )
        // Only the event changes; the slots stay as they are until onQuestionSelected() is called.
        state.update { it.copy(event = action) }
    }

    override fun setup(availableQuestionList: List<ChallengeQuestionParams>) {
        // Replaces any existing slots with one empty slot and posts a Reset event.
        this.availableQuestions = availableQuestionList
        this.resetAnswers()
    }

    private var availableQuestions = listOf<ChallengeQuestionParams>()

    override fun clearAnswers() {
        // Runs in viewModelScope, so the work stops if the view model is cleared.
        viewModelScope.launch {
            validateAnswers()

            // Reads the state again after validation to pick up the trimmed answers and updated
            // validity.
            val answers = state.value.uiData?.questions ?: return@launch
            val replyObj = answers.filterNotNull().filter { x -> x.answerIsValid }.take(getMaxQuestions()).map { x ->
                LTChallengeQuestionsAnswer(
                        x.question.code, x.answer
                )
            }

            // Exactly three valid slots are needed. With fewer, it returns without posting an
            // error or event.
            if (replyObj.size != getMaxQuestions()) return@launch

            // The size check above guarantees indexes 0 to 2 exist. firstOrNull() yields null if
            // the flow emits nothing, and both null and false take the error branch.
            val request = wrapRequest(requestFlow { api.setChallengeQuestions(replyObj[0], replyObj[1], replyObj[2]) }).firstOrNull()

            if (request == true) {
                state.update { it.copy(event = SecurityQuestionAnswerAction.Verified()) }
            } else {
                showError(FlowError(ErrorCode.UNKNOWN_ERROR.toLtError()))
            }
        }
    }

    override fun resetTimer() {
        // The first call emits isFirstLoad as true; every later call emits false.
        timerState.update { old ->
            UiState2(stateId = 3, isFirstLoad)
        }
        isFirstLoad = false
    }

    override fun showError() {
        state.update { it.copy(event = SecurityQuestionAnswerAction.Reset()) }
    }
}
