/*
 * Contract for a security-questions screen whose state is a SecurityQuestionAnswerState. Questions
 * are shown by index, while answers and deletions are keyed by an integer identifier. Question and
 * answer data are exposed as observable fields.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.flowlogin.securityquestions.answer.SecurityQuestionAnswerState
import com.sydaren.mobile.ui.models.ChallengeQuestionParams

interface SecurityQuestionsView : StateView<SecurityQuestionAnswerState>, ChallengeQuestionListener, ScreenView {

    val questionState: ObservableField2
    val answerState: ObservableField2

    /**
     * preSelectedQuestion may be null.
     */
    fun showQuestion(index: Int, preSelectedQuestion: ChallengeQuestionParams?)

    fun setAnswer(identifier: Int, newAnswer: CharSequence)

    fun deleteQuestion(identifier: Int)

    fun clearAnswers()

    fun showError()

    fun onBackPressed()
}
