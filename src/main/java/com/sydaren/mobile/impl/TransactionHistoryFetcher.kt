/*
 * Fetches one page of transaction history through the REST service and returns the body as the
 * typed response, or throws. A success result is cast to its data, client and server errors become
 * exceptions carrying the status code and the raw result, and redirection or informational results
 * throw UnsupportedOperationException.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListRequest
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListResponse

/**
 * Fetch transaction history and map to typed response.
 */
internal suspend fun fetchTransactionHistory(
    api: MobileRestService,
    accountId: String,
    iban: String,
    pageIndex: Int,
    pageSize: Int,
    orderBy: String,
    request: LTTransactionHistoryListRequest
): LTTransactionHistoryListResponse {
    val apiResult = api.fetchTransactionHistory(accountId, iban, pageIndex, pageSize, orderBy, request)
    // Since this when is used as the return value, it must cover every ResponseType case.
    return when (apiResult.responseType) {
        // Data of any other type fails this cast with ClassCastException.
        ResponseType.Success -> (apiResult as SuccessResult<*>).data as LTTransactionHistoryListResponse
        ResponseType.ClientError -> {
            val clientError = apiResult as ClientErrorResponse<*>
            // A null message is replaced by a looked-up fallback text.
            throw ClientException(
                "${StringTable.StringLookup.resolve(24043)}${clientError.statusCode} ${clientError.message ?: StringTable.StringLookup.resolve(24039)}",
                clientError.statusCode,
                apiResult
            )
        }
        ResponseType.ServerError -> {
            val serverError = apiResult as ServerErrorResponse<*>
            // Unlike the client case, the message also appends the response body.
            throw ServerException(
                "${StringTable.StringLookup.resolve(24041)}${serverError.statusCode} ${serverError.message ?: StringTable.StringLookup.resolve(24039)} ${serverError.body}",
                serverError.statusCode,
                apiResult
            )
        }
        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.StringLookup.resolve(24044))
        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.StringLookup.resolve(24045))
    }
}
