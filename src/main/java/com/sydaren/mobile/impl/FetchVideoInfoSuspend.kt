/*
 * Converts the result of requestVideoInfo into the video-info payload or an exception, chosen by
 * responseType. Only a Success result returns a value. Informational and redirection results are
 * refused outright, while client and server errors are thrown with their status code and the raw
 * response attached.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse

suspend fun VideoIdApi.fetchVideoInfo(videoId: String): LTVIDVideoInfoDataResponse {
    val response = requestVideoInfo(videoId)
    return when (response.responseType) {
        ResponseType.Success -> (response as SuccessResult).data as LTVIDVideoInfoDataResponse
        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.instance.lookup(38947))
        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.instance.lookup(38946))
        ResponseType.ClientError -> {
            val error = response as ClientErrorResponse<*>
            // The message is a table prefix, then the status code, then the error message, or a
            // table fallback text when the message is null.
            throw ClientException(
                StringTable.instance.lookup(38945) + "${error.statusCode} ${error.message ?: StringTable.instance.lookup(38941)}",
                error.statusCode, response
            )
        }

        ResponseType.ServerError -> {
            val error = response as ServerErrorResponse<*>
            // Built like the client-error message, with the error body appended at the end.
            throw ServerException(
                StringTable.instance.lookup(38943) + "${error.statusCode} ${error.message ?: StringTable.instance.lookup(38941)} ${
                    error.body
                }", error.statusCode, response
            )
        }
    }
}
