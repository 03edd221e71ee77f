/*
 * Calls the transaction history filter endpoint and maps the response category to either the
 * success payload or an exception. Only the success branch returns; every other category throws,
 * and client and server errors carry the status code and the response.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryAvailableFilterResponse

suspend fun MobileRestService.fetchFilterResponse(
    transactionHistoryRequestFilterId: String,
    transactionSign: String
): LTTransactionHistoryAvailableFilterResponse {
    val response = fetchTransactionHistoryFilters(
        transactionHistoryRequestFilterId,
        transactionSign
    )
    return when (response.responseType) {
        // The payload is cast to the filter response type after the when, so a payload of any
        // other type fails there with a ClassCastException.
        ResponseCategory.Success -> (response as ApiSuccess<*>).data

        // Informational and redirection replies are treated as unsupported rather than followed.
        ResponseCategory.Informational -> throw UnsupportedOperationException(
            dch.aa.b(30277)
        )

        ResponseCategory.Redirection -> throw UnsupportedOperationException(
            dch.aa.b(30276)
        )

        ResponseCategory.ClientError -> {
            val err = response as ClientErrorResponse<*>
            throw ClientException(
                "${dch.aa.b(30275)}${err.statusCode} ${err.message ?: dch.aa.b(30271)}",
                err.statusCode,
                response
            )
        }

        ResponseCategory.ServerError -> {
            val err = response as ServerErrorResponse<*>
            // Unlike the client error message, this one also appends the error body.
            throw ServerException(
                "${dch.aa.b(30273)}${err.statusCode} ${err.message ?: dch.aa.b(30271)} ${err.body}",
                err.statusCode,
                response
            )
        }
    } as LTTransactionHistoryAvailableFilterResponse
}
