/*
 * Fetches one sharing history detail from the repository and turns the response type into a result
 * or an exception. A success response has its payload cast to the detail response. Informational
 * and redirection replies throw UnsupportedOperationException. Client and server errors throw
 * ClientException or ServerException, carrying the status code and the raw response.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTSharingHistoryDetailResponse

/**
 * Execute get sharing history detail operation.
 */
internal class SharingHistoryDetailFetchLambda(
    private val repository: DeviceRepository,
    private val userId: String,
    private val startDate: String,
    private val endDate: String,
    private val historyId: String
) {
    suspend operator fun invoke(scope: ExecutionScope): LTSharingHistoryDetailResponse {
        val res = repository.fetchSharingHistoryDetail(userId, startDate, endDate, historyId)
        return when (res.responseType) {
            ApiResponseType.Success ->
                (res as ApiSuccess<*>).data as LTSharingHistoryDetailResponse

            ApiResponseType.Informational ->
                throw UnsupportedOperationException(dch.aa.b(48485))

            ApiResponseType.Redirection ->
                throw UnsupportedOperationException(dch.aa.b(48484))

            ApiResponseType.ClientError -> {
                val error = res as ApiClientError<*>
                // A null error message is replaced with a fixed text.
                throw ClientException("${dch.aa.b(48483)}${error.statusCode} ${error.message ?: dch.aa.b(48479)}", error.statusCode, res)
            }

            ApiResponseType.ServerError -> {
                val error = res as ApiServerError<*>
                // Unlike the client branch, this message also appends the error body.
                throw ServerException("${dch.aa.b(48481)}${error.statusCode} ${error.message ?: dch.aa.b(48479)} ${error.body}", error.statusCode, res)
            }
        }
    }
}
