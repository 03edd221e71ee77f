package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTChallengeQuestions
import com.sydaren.mobile.impl.ApiResult

/**
 * This takes no arguments and delegates straight to the member getChallengeQuestionsSet.
 */
public suspend fun LTUnauthenticatedAPI.getChallengeQuestionsSet(): ApiResult<LTChallengeQuestions, Any?> =
    getChallengeQuestionsSet()
