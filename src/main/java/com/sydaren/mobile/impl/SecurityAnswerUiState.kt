/*
 * Holds a snapshot of a security question, the typed answer, its validity flag and an error
 * message, with value equality so two states with equal fields compare and hash the same.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.models.ChallengeQuestionParams

@Keep
class SecurityAnswerUiState {
    val question: ChallengeQuestionParams
    val errorMessage: String
    val answer: String
    val answerIsValid: Boolean

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecurityAnswerUiState) return false

        if (question != other.question) return false
        if (errorMessage != other.errorMessage) return false
        if (answer != other.answer) return false
        if (answerIsValid != other.answerIsValid) return false

        return true
    }

    /**
     * Combines the four hashes with multiplier 31 in the same order as equals, keeping equal
     * states' hashes equal.
     */
    override fun hashCode(): Int {
        var result = question.hashCode()
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + answer.hashCode()
        result = 31 * result + answerIsValid.hashCode()
        return result
    }

    override fun toString(): String {
        return "SecurityAnswerUIObj(question=$question, errorMessage=$errorMessage, answer=$answer, answerIsValid=$answerIsValid)"
    }

    /**
     * Assigns every val exactly once, which Kotlin requires since the properties have no
     * initializers.
     */
    constructor(
        question: ChallengeQuestionParams,
        errorMessage: String,
        answer: String,
        answerIsValid: Boolean
    ) {
        this.question = question
        this.errorMessage = errorMessage
        this.answer = answer
        this.answerIsValid = answerIsValid
    }

}
