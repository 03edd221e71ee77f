/*
 * Sends one transaction-validation request built from identifiers fixed at construction, and turns
 * the categorized result into a transaction list or an exception. Each call to fetch repeats the
 * same request. Informational and redirection results are rejected as unsupported. Client and
 * server errors become exceptions that carry the status code and the raw result.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest

internal class TransactionListFetcher(
    private val transactionService: TransactionService,
    private val userId: String,
    private val sessionId: String,
    private val challengeId: String,
    val validateRequest: LTVTSTransactionValidateRequest,
) {

    suspend fun fetch(): LTTransactionListResponse {
        val result = transactionService.validateTransaction(
            userId,
            sessionId,
            challengeId,
            validateRequest
        )

        return when (result.category) {
            ResponseCategory.Informational -> {
                throw UnsupportedOperationException(StringTable.StringLookup.lookup(39893))
            }

            ResponseCategory.Redirection -> {
                throw UnsupportedOperationException(StringTable.StringLookup.lookup(39892))
            }

            // The cast throws ClassCastException when a success result holds data of any other
            // type.
            ResponseCategory.Success -> (result as SuccessResult).data as LTTransactionListResponse
            ResponseCategory.ClientError -> {
                val clientError = result as ClientErrorResponse<*>
                // When the message is null, a looked-up default text is used, so the status code
                // always appears in the exception message.
                throw ClientException(
                    "${StringTable.StringLookup.lookup(39891)}${clientError.statusCode} ${clientError.message ?: StringTable.StringLookup.lookup(39887)}",
                    clientError.statusCode,
                    result,
                )
            }

            ResponseCategory.ServerError -> {
                val serverError = result as ServerErrorResponse<*>
                // Unlike the client-error case, this message also appends the response body.
                throw ServerException(
                    "${StringTable.StringLookup.lookup(39889)}${serverError.statusCode} ${
                        serverError.message ?: StringTable.StringLookup.lookup(39887)
                    } ${serverError.body}",
                    serverError.statusCode,
                    result,
                )
            }
        }
    }
}
