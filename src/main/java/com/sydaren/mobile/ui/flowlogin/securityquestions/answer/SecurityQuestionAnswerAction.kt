/*
 * Events the security-question answer screen posts for its view to act on: answers verified, open
 * the question list with a given payload, or reset the form.
 */
package com.sydaren.mobile.ui.flowlogin.securityquestions.answer

import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.SessionItem
import com.sydaren.mobile.ui.flowlogin.securityquestions.list.SecurityQuestionListObj

@Keep2
sealed class SecurityQuestionAnswerAction : SessionItem() {
    @Keep2
    class Verified : SecurityQuestionAnswerAction()

    @Keep2
    data class QuestionList(val questions: SecurityQuestionListObj) : SecurityQuestionAnswerAction()

    @Keep2
    class Reset : SecurityQuestionAnswerAction()
}
