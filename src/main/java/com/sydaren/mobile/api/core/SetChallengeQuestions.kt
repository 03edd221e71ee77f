package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTChallengeQuestionsAnswer
import com.sydaren.mobile.impl.ApiResult

/**
 * It takes exactly three answers and passes them to the member setChallengeQuestions in the order first,
 * second, third.
 */
public suspend fun LTUnauthenticatedAPI.setChallengeQuestions(
    first: LTChallengeQuestionsAnswer,
    second: LTChallengeQuestionsAnswer,
    third: LTChallengeQuestionsAnswer,
): ApiResult<Boolean, Any?> =
    setChallengeQuestions(first, second, third)
