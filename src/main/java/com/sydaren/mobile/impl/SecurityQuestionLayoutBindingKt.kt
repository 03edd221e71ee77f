@file:JvmName("SecurityQuestionsBindingAdapters")

package com.sydaren.mobile.impl

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.ui.flowlogin.securityquestions.answer.SecurityQuestionAnswerState

/**
 * The text is cleared only when the two indices match, but the hint is reset on every call.
 */
fun TextInputEditText.resetAnswerHint(indexSecurityQuestion: Int, indexToBeCleared: Int) {
    if (indexSecurityQuestion == indexToBeCleared) {
        this.setText(StringTable.StringLookup.resolve(8945))
    }
    // The hint shows a 1-based number, so index 0 is shown as question 1.
    this.hint =
        this.context.getString(Resources2.ErrorMessages.answerHint, "${indexSecurityQuestion + 1}")
}

/**
 * Sets the error text on a [TextInputLayout] based on the security question answer state.
 *
 * @param securityState The current state of the security question answers.
 * @param indexSecurityQuestion The index of the security question to set the error for.
 */
fun TextInputLayout.setSecurityAnswerError(
    securityState: SecurityQuestionAnswerState,
    indexSecurityQuestion: Int,
) {
    securityState.uiData?.let {
        // An out-of-range index or a null uiData leaves the current error as it is rather than
        // clearing it.
        if (it.questions.size > indexSecurityQuestion) {
            val answerState = it.questions.getOrNull(indexSecurityQuestion)
            this.error = answerState?.errorMessage
        }
    }
}

/**
 * Sets the content of a [ComposeView] with a security question view.
 *
 * @param securityState The current state of the security question answers.
 * @param modelSecurityQuestion The security question view model.
 * @param indexSecurityQuestion The index of the security question to be displayed.
 */
fun ComposeView.securityQuestion(
    securityState: SecurityQuestionAnswerState,
    modelSecurityQuestion: SecurityQuestionModel,
    indexSecurityQuestion: Int,
) {
    // When uiData is null, setContent is not called and any earlier content stays.
    securityState.uiData?.let {
        // A separate list is handed to the composition, so later changes to the source collection
        // do not reach it.
        val questions = it.questions.toList()
        setContent {
            SecurityAnswerList(
                model = modelSecurityQuestion,
                index = indexSecurityQuestion,
                question = questions
            )
        }
    }
}


/**
 * Sets the content of a ComposeView to be a security question button.
 *
 * @param buttonSecurityQuestionTitle A string representing the title of the button.
 * @param buttonSecurityQuestionAction A lambda function representing the action to be executed when the button is clicked.
 * @param securityState The current state of the security question and its answer.
 */
fun ComposeView.securityQuestionButton(
    buttonSecurityQuestionTitle: String?,
    buttonSecurityQuestionAction: (()->Unit)?,
    securityState: SecurityQuestionAnswerState,
) {
    // The composition is disposed only when the view tree's lifecycle is destroyed, so it survives
    // detach and reattach within that lifecycle.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
        // The button is enabled only while not loading and when uiData exists and isAllCorrect()
        // is true. A null title shows as empty text. The click lambda is remembered per action, so
        // a null action makes a click do nothing.
        Surface(
            content = {
                Button(
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !securityState.isLoading && securityState.uiData?.isAllCorrect() == true,
                    onClick = remember(buttonSecurityQuestionAction) {
                        { buttonSecurityQuestionAction?.invoke() }
                    }
                ) { Text(buttonSecurityQuestionTitle ?: "") }
            }
        )
    }
}


/**
 * Sets the visibility of a hint icon based on the error message of a security question.
 *
 * @param securityState The current state of the security question and its answer.
 * @param indexSecurityQuestion The index of the security question in the questions list.
 */
fun ImageButton.setHintIconVisibility(securityState: SecurityQuestionAnswerState, indexSecurityQuestion: Int) {
    securityState.uiData?.let {
        val questionState = it.questions.getOrNull(indexSecurityQuestion)
        // A blank error message counts as no error.
        val hasError = questionState?.errorMessage?.isNotBlank() == true
        // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift when an
        // error appears.
        this.visibility = if (hasError) View.INVISIBLE else View.VISIBLE
    }
}

/**
 * Sets the visibility of a container based on whether the given index exists in the list of security questions.
 *
 * @param securityState the current state of the security question and its answer.
 * @param indexSecurityQuestion the index of the security question in the questions list.
 */
fun FrameLayout.setContainerVisibility(securityState: SecurityQuestionAnswerState, indexSecurityQuestion: Int) {
    securityState.uiData?.let {
        // The container is GONE when the index is past the end of the list or the element there is
        // null. A null uiData keeps the current visibility.
        this.visibility = if (it.questions.getOrNull(indexSecurityQuestion) != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
