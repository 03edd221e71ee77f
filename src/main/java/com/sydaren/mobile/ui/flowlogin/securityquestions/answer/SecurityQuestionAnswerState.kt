/*
 * Holds the answer screen's UI data, loading flag, error and pending event, and serves as the
 * event channel the base view model writes into.
 */
package com.sydaren.mobile.ui.flowlogin.securityquestions.answer

import com.sydaren.mobile.impl.EventChannel
import com.sydaren.mobile.impl.FlowError
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.SecurityQuestionsState
import strings.StringDecoder

@Keep2
data class SecurityQuestionAnswerState(
        var uiData: SecurityQuestionsState? = null,
        @set:JvmName("assignLoading") var isLoading: Boolean = false,
        @set:JvmName("assignError") override var error: FlowError? = null,
        var event: SecurityQuestionAnswerAction? = null,
) : EventChannel<SecurityQuestionAnswerAction> {
    /**
     * Returns the pending event and clears it, so each event is read once; postEvent overwrites
     * any event not yet consumed.
     */
    override fun consumeEvent(): SecurityQuestionAnswerAction? = event.also { event = null }

    override fun postEvent(event: SecurityQuestionAnswerAction) {
        this.event = event
    }

    override fun setError(error: FlowError?) {
        this.error = error
    }

    override fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    companion object {
        fun createInitial(): SecurityQuestionAnswerState = SecurityQuestionAnswerState()
    }

    override fun toString(): String =
            StringDecoder.decode(29446) + uiData + StringDecoder.decode(29447) + isLoading +
                    StringDecoder.decode(29448) + error + StringDecoder.decode(29449) + event +
                    StringDecoder.decode(29450)
}
