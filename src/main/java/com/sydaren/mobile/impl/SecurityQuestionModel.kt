package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTChallengeQuestion
import com.sydaren.mobile.ui.models.ChallengeQuestionParams
import kotlinx.coroutines.flow.StateFlow

/** What the security question screen asks of its view model: the questions, the answers, sending them. */
interface SecurityQuestionModel {
    fun getQuestionState(): StateFlow<UiState2>
    fun getAnswerState(): StateFlow<Int?>
    /** The screen's state (questions, answers, loading) that the answer form binds. */
    fun getAnswerData(): StateFlow<*>
    fun getMaxQuestions(): Int
    fun onDismiss()
    fun setAnswer(identifier: Int, newAnswer: CharSequence)
    fun onQuestionSelected(selectedQuestion: LTChallengeQuestion, index: Int)
    fun validateAnswers()
    fun onBackPressed()
    fun deleteQuestion(identifier: Int)
    fun showQuestion(index: Int, preselectedQuestion: ChallengeQuestionParams?)
    fun setup(availableQuestionList: List<ChallengeQuestionParams>)
    fun clearAnswers()
    fun resetTimer()
    fun showError()
}

/** One answered (or still open) question: the question, the error shown under it, the answer. */
data class SecurityQuestion(
    val question: ChallengeQuestionParams,
    val errorMessage: String,
    val answer: String,
    val answerIsValid: Boolean,
)

/** The question slots on screen (a null slot is still to be picked) and how many there may be. */
data class SecurityQuestionsState(val questions: List<SecurityQuestion?>, val maxQuestions: Int) {
    /** Every question slot is filled and its answer is valid. */
    fun isAllCorrect(): Boolean = questions.size == maxQuestions && questions.all { it?.answerIsValid == true }
}

/** An answer the bank accepts: 2 to 50 letters, digits, spaces and . , ' - */
class AnswerValidator {
    fun isValid(answer: String): Boolean = answer.trim().matches(Regex("[\\p{L}\\p{N} .,'-]{2,50}"))
}
