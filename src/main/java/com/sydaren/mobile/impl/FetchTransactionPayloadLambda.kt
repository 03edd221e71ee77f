/*
 * Makes one getTransaction call with the arguments fixed at construction and turns the response's
 * category into a result. A success yields its data, cast to LTTransactionPayloadDataResponse.
 * Client and server errors become ClientException and ServerException, which carry the status code
 * and the raw response. Informational and redirect categories throw UnsupportedOperationException.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse

class FetchTransactionPayloadLambda(
    private val service: AuthApiClient,
    private val transactionId: String,
    private val deviceType: LTEnumDeviceType,
    private val useCache: Boolean,
    private val allowRetry: Boolean,
) {
    /**
     * As an operator invoke, an instance is called like a suspending function. Each call sends a
     * new request with the same four arguments.
     */
    suspend operator fun invoke(): LTTransactionPayloadDataResponse = service.getTransaction(transactionId, deviceType, useCache, allowRetry).let { response ->
        when (response.category()) {
            ResponseCategory.Informational -> throw UnsupportedOperationException(dch.aa.b(48431))
            // The casts assume that the category matches the runtime type of the response, so a
            // mismatch throws ClassCastException rather than one of the API exceptions.
            ResponseCategory.Success -> (response as SuccessResult<*>).data() as LTTransactionPayloadDataResponse
            ResponseCategory.Redirection -> throw UnsupportedOperationException(dch.aa.b(48430))
            // The message is the prefix, the code, a space and the message, and a null message is
            // replaced by a fixed string.
            ResponseCategory.ClientError -> (response as ClientErrorResponse<*>).let { crsp -> throw ClientException(
                    message = dch.aa.b(48429) +
                            crsp.code() +
                            ' ' +
                            (crsp.message() ?: dch.aa.b(48425)),
                    statusCode = crsp.code(),
                    response = response,
                    ) }
            // Unlike the client error, this message also appends a space and the response body.
            ResponseCategory.ServerError -> (response as ServerErrorResponse<*>).let { srsp -> throw ServerException(
                    message = dch.aa.b(48427) +
                            srsp.code() +
                            ' ' +
                        (srsp.message() ?: dch.aa.b(48425)) +
                        ' ' +
                        (srsp.body()),
                    statusCode = srsp.code(),
                    response = response,
                    ) }
        }
    }
}
