/*
 * Fetches the node path list for one sharing, node and user, and turns the service's categorized
 * response into either the typed payload or an exception. Each instance holds its three ids, and a
 * call is made by invoking the object itself.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTSharingNodePathListResponse

internal class NodePathListRequest(
    private val repository: MobileRestService,
    private val sharingId: String,
    private val nodeId: String,
    private val userId: String,
) {

    suspend operator fun invoke(): LTSharingNodePathListResponse {
        val response = repository.getSharingNodePathList(sharingId, nodeId, userId)
        // The when has no else branch, so it must cover every category: success returns the data
        // cast to the response type, and every other category throws.
        return when (response.category) {
            ResponseCategory.Success -> (response as SuccessResult).data as LTSharingNodePathListResponse
            ResponseCategory.Informational -> throw UnsupportedOperationException(StringTable.StringLookup.decode(18657))
            ResponseCategory.Redirection -> throw UnsupportedOperationException(StringTable.StringLookup.decode(18656))
            // Client and server errors carry the status code and the raw response. Their message
            // falls back to a fixed text when absent, and only server errors append the body.
            ResponseCategory.ClientError -> {
                val errorResponse = response as ClientErrorResponse<*>
                throw ClientException(
                    StringTable.StringLookup.decode(18655) + errorResponse.statusCode + ' ' + (errorResponse.message ?: StringTable.StringLookup.decode(18651)),
                    errorResponse.statusCode,
                    response
                )
            }
            ResponseCategory.ServerError -> {
                val errorResponse = response as ServerErrorResponse<*>
                throw ServerException(
                    StringTable.StringLookup.decode(18653) + errorResponse.statusCode + ' ' + (errorResponse.message ?: StringTable.StringLookup.decode(18651)) + ' ' + errorResponse.body,
                    errorResponse.statusCode,
                    response
                )
            }
        }
    }
}
