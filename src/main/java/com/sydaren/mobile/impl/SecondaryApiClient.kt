package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.models.LTPublicKeyRequest

/** The identity token that the second step of [IdentityService.fetchTokenInfo] answers. */
data class TokenInfo(val token: String)

/**
 * The second step of the identity token exchange: the key request that [MainApiClient.fetchToken]
 * answered is sent on as it is. The path is derived from the operation's name.
 */
class SecondaryApiClient(basePath: String = MainApiClient.defaultBasePath) : ApiClient(basePath) {

    suspend fun send(encodedPointPublicKeyRequest: LTPublicKeyRequest): TokenInfo {
        val response = request<LTPublicKeyRequest, TokenInfo>(
            RequestConfig(RequestMethod.POST, "/identity/token", body = encodedPointPublicKeyRequest)
        )
        if (response.responseType != ResponseType.Success) {
            throw ClientException("Client error : ${response.statusCode}", response.statusCode, response)
        }
        return (response as SuccessResponse<TokenInfo?>).data!!
    }
}
