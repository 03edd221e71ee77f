/*
 * Calls TransactionService.validateTransaction once per invocation with the stored transaction id,
 * date range and request, then maps the result by HTTP status family. A success returns its data
 * cast to LTTransactionListResponse. Informational and redirection results throw
 * UnsupportedOperationException. Client and server errors throw the generated ClientException or
 * ServerException, with the status code and the whole result attached.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest

internal class TransactionListLambda(private val service: TransactionService, private val transactionId: String, private val fromDate: String, private val toDate: String, private val request: LTVTSTransactionValidateRequest) {

    suspend operator fun invoke(scope: AsyncScope): LTTransactionListResponse {
        val result = service.validateTransaction(transactionId, fromDate, toDate, request)
        // Used in place of the response message in either error text when message() returns null.
        val defaultMessage = StringTable.StringDecoder.decode(24688)
        return when (result.responseType()) {
            // If the success data is not an LTTransactionListResponse, the cast throws
            // ClassCastException.
            HttpStatusFamily.Success -> (result as ApiSuccess<*>).data() as LTTransactionListResponse
            HttpStatusFamily.Informational -> throw UnsupportedOperationException(StringTable.StringDecoder.decode(24694))
            HttpStatusFamily.Redirection -> throw UnsupportedOperationException(StringTable.StringDecoder.decode(24693))
            HttpStatusFamily.ClientError -> {
                val response = result as ClientErrorResponse<*>
                throw ClientException("${StringTable.StringDecoder.decode(24692)}${response.statusCode()} ${response.message() ?: defaultMessage}", response.statusCode(), result)
            }
            HttpStatusFamily.ServerError -> {
                val response = result as ServerErrorResponse<*>
                // Only the server-error text also includes the response body after the message.
                throw ServerException("${StringTable.StringDecoder.decode(24690)}${response.statusCode()} ${response.message() ?: defaultMessage} ${response.body()}", response.statusCode(), result)
            }
        }
    }
}
