package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTChallengeQuestion
import com.sydaren.mobile.ui.models.ChallengeQuestionParams

/**
 * Returns the [ChallengeQuestionParams] holding
 * the code and label of this [LTChallengeQuestion] model
 */
fun LTChallengeQuestion.toChallengeParams() =
    ChallengeQuestionParams(
        code = code,
        label = label,
    )

/**
 * Returns a list of [ChallengeQuestionParams] with the values
 * found in each corresponding [LTChallengeQuestion] model
 */
fun List<LTChallengeQuestion>.toChallengeParamsList() = map { it.toChallengeParams() }
