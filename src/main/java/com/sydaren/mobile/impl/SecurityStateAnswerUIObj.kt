package com.sydaren.mobile.impl

@Keep2
data class SecurityStateAnswerUIObj(val list: List<SecurityQuestion>, val maxQuestion: Int) {

    // True only when every expected question is present and answered validly.
    fun isAllCorrect(): Boolean =
        list.size == maxQuestion && u63
            .h0(list)
            .filter { it.answerIsValid() }
            .size == maxQuestion
}
