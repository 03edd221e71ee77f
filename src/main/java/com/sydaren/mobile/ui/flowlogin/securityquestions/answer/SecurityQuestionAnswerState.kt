package com.sydaren.mobile.ui.flowlogin.securityquestions.answer

import com.sydaren.mobile.impl.EventChannel
import com.sydaren.mobile.impl.FlowError
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.SecurityQuestionsState
import strings.StringDecoder

@Keep2
data class SecurityQuestionAnswerState(
        var uiData: SecurityQuestionsState? = null,
        override var isLoading: Boolean = false,
        override var error: FlowError? = null,
        override var event: SecurityQuestionAnswerAction? = null,
) : EventChannel<SecurityQuestionAnswerAction> {
    companion object {
        /**
         * Starts with uiData null, so the view model's question methods do nothing until setup
         * runs.
         */
        fun createInitial(): SecurityQuestionAnswerState = SecurityQuestionAnswerState()
    }

    /**
     * Prints uiData, isLoading, error and event in that order, joined by decoded text pieces.
     */
    override fun toString(): String =
            StringDecoder.decode(29446) + uiData + StringDecoder.decode(29447) + isLoading +
                    StringDecoder.decode(29448) + error + StringDecoder.decode(29449) + event +
                    StringDecoder.decode(29450)
}
