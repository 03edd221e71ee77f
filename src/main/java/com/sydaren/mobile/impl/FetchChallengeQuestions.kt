/*
 * Fetches a user's challenge questions and maps the response category either to the typed body or
 * to a thrown exception.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTChallengeQuestions

suspend fun fetchChallengeQuestions(repository: ChallengeQuestionsService, userId: String): LTChallengeQuestions {
    val response = repository.getChallengeQuestions(userId)
    // Only Success returns. Informational and redirection responses throw
    // UnsupportedOperationException, and the error categories throw the generated client or server
    // exceptions.
    return when (response.category) {
        // The body is cast without a check, so a body of another type throws ClassCastException.
        ResponseCategory.Success -> (response as SuccessResult<*>).body as LTChallengeQuestions
        ResponseCategory.Informational -> throw UnsupportedOperationException(StringTable.lookup.decode(13146))
        ResponseCategory.Redirection -> throw UnsupportedOperationException(StringTable.lookup.decode(13145))
        // The message is a prefix, the status code, a space, and then the message or a fallback;
        // the code and the full response are carried on the exception.
        ResponseCategory.ClientError -> {
            val clientError = response as ClientErrorResponse<*>
            throw ClientException(
                StringTable.lookup.decode(13144) + clientError.code + ' ' +
                        (clientError.message ?: StringTable.lookup.decode(13140)),
                clientError.code,
                response,
            )
        }
        // Uses the same message format as the client case, with a space and the details added at
        // the end.
        ResponseCategory.ServerError -> {
            val serverError = response as ServerErrorResponse<*>
            throw ServerException(
                StringTable.lookup.decode(13142) + serverError.code + ' ' +
                        (serverError.message ?: StringTable.lookup.decode(13140)) +
                        ' ' + serverError.details, serverError.code, response,
            )
        }
    }
}
