/*
 * Fetches the info for one video id and returns the success payload, turning every other kind of
 * response into an exception. The when over responseType() picks the branch. Each branch then
 * casts the result to the class that matches that type, so responseType() must agree with the
 * concrete result class, or a ClassCastException is thrown instead.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse

internal suspend fun fetchVideoInfo(
    repository: VideoInfoClient,
    videoId: String
): LTVIDVideoInfoDataResponse {
    val result = repository.fetchVideoInfo(videoId)
    // This when has no else branch, so as an expression it compiles only because these five cases
    // cover every ResponseType.
    return when (result.responseType()) {
        ResponseType.Success -> (result as SuccessResult).data() as LTVIDVideoInfoDataResponse
        ResponseType.Informational -> {
            // Informational and redirection results are not handled here and surface to the caller
            // as UnsupportedOperationException.
            throw UnsupportedOperationException(dch.aa.b(3135))
        }
        ResponseType.Redirection -> {
            throw UnsupportedOperationException(dch.aa.b(3134))
        }
        ResponseType.ClientError -> {
            val error = result as ClientErrorResponse<*>
            // The message joins a prefix, the status code and the error message, using a fixed
            // fallback text when message() is null. The whole result is passed along on the
            // exception.
            throw ClientException(
                "${dch.aa.b(3133)}${error.statusCode()} ${error.message() ?: dch.aa.b(3129)}",
                error.statusCode(),
                result
            )
        }
        ResponseType.ServerError -> {
            val error = result as ServerErrorResponse<*>
            // This follows the client-error pattern and also appends the response body to the
            // message.
            throw ServerException(
                "${dch.aa.b(3131)}${error.statusCode()} ${error.message() ?: dch.aa.b(3129)} ${error.body()}",
                error.statusCode(),
                result
            )
        }
    }
}
