/*
 * Returns a suspending block that makes one fetchTransactionPayloadData call and yields its data
 * as an LTTransactionPayloadDataResponse on success. Informational and redirection responses throw
 * UnsupportedOperationException; client and server errors throw ClientException or ServerException
 * with the status code, message text and the whole response.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse

/**
 * Block that retrieves the transaction payload data and turns every response that is not a
 * success into an exception.
 */
internal fun TransactionPayloadApi.transactionPayloadLambda(
    first: String,
    second: String,
): suspend h94.() -> LTTransactionPayloadDataResponse = {
    val response = fetchTransactionPayloadData(first, second)
    when (response.responseType) {
        // Data of any other type raises ClassCastException at this cast.
        ResponseType.Success -> (response as Success<*>).data as LTTransactionPayloadDataResponse
        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.StringLookup.b(20836))
        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.StringLookup.b(20835))
        ResponseType.ClientError -> {
            val error = response as ClientError<*>
            // When message is null, the table string at 20830 fills its place, the same fallback
            // the server branch uses.
            throw ClientException(
                "${StringTable.StringLookup.b(20834)}${error.statusCode} ${error.message ?: StringTable.StringLookup.b(20830)}",
                error.statusCode,
                response,
            )
        }
        ResponseType.ServerError -> {
            val error = response as ServerError<*>
            // Server errors also append the body, so the exception text can include response
            // content.
            throw ServerException(
                "${StringTable.StringLookup.b(20832)}${error.statusCode} ${error.message ?: StringTable.StringLookup.b(20830)} ${error.body}",
                error.statusCode,
                response,
            )
        }
    }
}
