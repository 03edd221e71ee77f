package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LTChallengeQuestionsAnswers
import strings.StringTable

class FLOWActivationApi : ApiClient() {

    // Builds the POST request that submits a user's challenge question answers.
    fun submitChallengeAnswers(
        userId: kotlin.String,
        ltChallengeQuestionsAnswers: LTChallengeQuestionsAnswers?,
    ): com.sydaren.mobile.impl.RequestConfig<LTChallengeQuestionsAnswers> {
        // No query parameters or extra headers are added, so both maps stay empty.
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, kotlin.String> = mutableMapOf()

        // Every occurrence of the path template's placeholder is replaced with userId as given; a
        // null ltChallengeQuestionsAnswers is passed through unchanged as the body.
        return com.sydaren.mobile.impl.RequestConfig(
                method = RequestMethod.POST,
                path = StringTable.get(7721).replace(StringTable.get(7722), "$userId"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = ltChallengeQuestionsAnswers
        )
    }

}
