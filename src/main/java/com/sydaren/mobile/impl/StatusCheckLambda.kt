/*
 * Returns a suspending block that makes one requestEmptyResponse call and maps its responseType:
 * success returns Unit, informational and redirection throw UnsupportedOperationException, and
 * client or server errors throw ClientException or ServerException carrying the status code and
 * the response.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException

/**
 * Block that calls [EmptyResponseApi.requestEmptyResponse] and turns every response that is not a
 * success into an exception.
 */
internal fun EmptyResponseApi.statusCheckLambda(
    first: String,
    second: String,
): suspend h94.() -> Unit = {
    val response = requestEmptyResponse(first, second)
    when (response.responseType) {
        ResponseType.Success -> Unit
        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.StringLookup.b(21922))
        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.StringLookup.b(21921))
        ResponseType.ClientError -> {
            // This branch casts the response to ClientError, so an object of another type raises
            // ClassCastException here instead of a ClientException.
            val error = response as ClientError<*>
            throw ClientException(
                "${StringTable.StringLookup.b(21920)}${error.statusCode} ${error.message ?: StringTable.StringLookup.b(21916)}",
                error.statusCode,
                response,
            )
        }
        ResponseType.ServerError -> {
            val error = response as ServerError<*>
            // Unlike the client branch, the server message also appends the error body after the
            // status code and message text.
            throw ServerException(
                "${StringTable.StringLookup.b(21918)}${error.statusCode} ${error.message ?: StringTable.StringLookup.b(21916)} ${error.body}",
                error.statusCode,
                response,
            )
        }
    }
}
