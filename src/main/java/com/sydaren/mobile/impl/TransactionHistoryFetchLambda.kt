/*
 * Calls the transaction service once with the paging, sort and request arguments, then maps the
 * response category to an outcome. Success yields the response data. Informational and redirection
 * throw UnsupportedOperationException. Client and server errors throw the matching generated
 * exception carrying the status code and the result.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListRequest
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListResponse

/**
 * Fetches transaction history and returns the typed response.
 */
private suspend fun fetchTransactionHistory(
    repository: TransactionService,
    clientId: String,
    identityId: String,
    page: Int,
    pageSize: Int,
    sort: String,
    requestBody: LTTransactionHistoryListRequest,
): LTTransactionHistoryListResponse {
    val result = repository.getTransactionHistory(
        clientId, 
        identityId,
        page,
        pageSize,
        sort,
        requestBody,
    )

    return when (result.responseCategory) {
        // The casts assume a Success result is a SuccessResult holding an
        // LTTransactionHistoryListResponse; otherwise they throw ClassCastException.
        ResponseCategory.Success ->
            (result as SuccessResult<*>).data as LTTransactionHistoryListResponse
        ResponseCategory.Informational ->
            throw UnsupportedOperationException(StringTable.StringLookup.lookup(1687))
        ResponseCategory.Redirection ->
            throw UnsupportedOperationException(StringTable.StringLookup.lookup(1686))
        // The message joins a looked-up prefix, the status code, a space, and the result message,
        // or a looked-up fallback when that message is null.
        ResponseCategory.ClientError -> with(result as ClientErrorResponse<*>) {
            throw ClientException(StringTable.StringLookup.lookup(1685) + this.statusCode + " " + (this.message ?: StringTable.StringLookup.lookup(1681)), this.statusCode, this)
        }
        // Builds the same message as the client case, followed by a space and the response body.
        ResponseCategory.ServerError -> with(result as ServerErrorResponse<*>) {
            throw ServerException(StringTable.StringLookup.lookup(1683) + this.statusCode + " " + (this.message ?: StringTable.StringLookup.lookup(1681)) + " " + this.body, this.statusCode, this)
        }
    }
}
