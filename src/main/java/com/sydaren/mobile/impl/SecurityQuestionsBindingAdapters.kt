package com.sydaren.mobile.impl

import android.view.View
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.ui.flowlogin.securityquestions.answer.SecurityQuestionAnswerState

/** Binding adapters of the security-question answer form (fragment_security_question_answer): slot [index] of its state. */
object SecurityQuestionsBindingAdapters {
    private fun question(state: SecurityQuestionAnswerState?, index: Int): SecurityQuestion? =
        state?.uiData?.questions?.getOrNull(index)

    /** Only the active answer field shows the answer hint. */
    @JvmStatic
    fun resetAnswerHint(view: TextInputEditText, index: Int, activeIndex: Int) {
        view.hint = if (index == activeIndex) view.context.getString(Resources2.ErrorMessages.answerHint) else null
    }

    @JvmStatic
    fun setSecurityAnswerError(layout: TextInputLayout, state: SecurityQuestionAnswerState?, index: Int) {
        layout.error = question(state, index)?.errorMessage?.takeIf { it.isNotEmpty() }
    }

    /** The clear button shows while its answer holds text. */
    @JvmStatic
    fun setHintIconVisibility(view: View, state: SecurityQuestionAnswerState?, index: Int) {
        view.visibility = if (question(state, index)?.answer.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** An answer field shows once its question is chosen. */
    @JvmStatic
    fun setContainerVisibility(view: View, state: SecurityQuestionAnswerState?, index: Int) {
        view.visibility = if (question(state, index) != null) View.VISIBLE else View.GONE
    }

    /** The question cell of slot [index]: its number and chosen question; a tap picks the question. */
    @JvmStatic
    fun setSecurityQuestionContent(view: ComposeView, state: SecurityQuestionAnswerState?, model: SecurityQuestionModel?, index: Int) {
        val questions = state?.uiData?.questions ?: emptyList()
        if (model == null) return
        view.setContent { SecurityAnswerList(model, index, questions) }
    }

    @JvmStatic
    fun setSecurityQuestionButton(view: ComposeView, label: String, action: (() -> Unit)?, state: SecurityQuestionAnswerState?) {
        val anyAnswer = state?.uiData?.questions?.any { !it?.answer.isNullOrEmpty() } == true
        view.setContent {
            TextButton(onClick = { action?.invoke() }, enabled = action != null && anyAnswer) { Text(label) }
        }
    }
}
