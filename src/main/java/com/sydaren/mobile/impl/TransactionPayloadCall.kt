/*
 * Fetches a transaction payload from the service and turns the categorised response into either
 * the payload or an exception. Success returns the response data cast to
 * LTTransactionPayloadDataResponse; informational and redirection responses throw
 * UnsupportedOperationException; client and server errors throw ClientException or ServerException
 * carrying the status code and the raw response.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse

internal class TransactionPayloadCall(
    private val repository: TransactionService,
    private val transactionId: String,
    private val transactionData: String,
) {
    suspend operator fun invoke(): LTTransactionPayloadDataResponse {
        val rf = repository.fetchTransactionPayload(transactionId, transactionData)
        // Used as an expression without else, so the compiler requires these five branches to
        // cover every ResponseCategory value.
        return when (rf.responseType()) {
            // A successful response whose data is of another type fails here with
            // ClassCastException.
            ResponseCategory.Success -> (rf as SuccessResult<*>).data() as LTTransactionPayloadDataResponse
            ResponseCategory.Informational -> throw UnsupportedOperationException(StringTable.StringLookup.decode(32689))
            ResponseCategory.Redirection -> throw UnsupportedOperationException(StringTable.StringLookup.decode(32688))
            ResponseCategory.ClientError -> {
                rf as ClientErrorResponse<*>
                throw ClientException(
                    "${StringTable.StringLookup.decode(32687)}${rf.statusCode()} ${rf.message() ?: StringTable.StringLookup.decode(32683)}",
                    rf.statusCode(),
                    rf
                )
            }
            ResponseCategory.ServerError -> {
                rf as ServerErrorResponse<*>
                throw ServerException(
                    "${StringTable.StringLookup.decode(32685)}${rf.statusCode()} ${rf.message() ?: StringTable.StringLookup.decode(32683)} ${rf.body()}",
                    rf.statusCode(),
                    rf
                )
            }
        }
    }
}
