/*
 * Wraps the device identity endpoints as suspend functions. Each function builds a RequestConfig
 * with a method, a path, an optional query map and an optional body. It then runs the config
 * through the inherited request and unwraps the answer with bodyOf. A successful answer returns
 * its parsed body, and any other answer throws ServerException or ClientException carrying the
 * status code. Paged calls share one query builder, and every call except the definition lookup
 * builds its path with the same device prefix.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.api.generated.models.LTIdentityDataListResponse
import com.sydaren.mobile.api.generated.models.LTIdentityDataSharingHistoryListResponse
import com.sydaren.mobile.api.generated.models.LTIdentityDefinitionLocalizedResponse
import com.sydaren.mobile.api.generated.models.LTPropertiesWithPublicKeyRequest
import com.sydaren.mobile.api.generated.models.LTPublicKeyRequest
import com.sydaren.mobile.api.generated.models.LTSharingHistoryDetailResponse
import com.sydaren.mobile.api.generated.models.LTSharingNodeConsentedRequest
import com.sydaren.mobile.api.generated.models.LTSharingNodePathListResponse
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTUserIdentityPropertyListResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.api.generated.models.LTWalletWithPublicKeyRequest

/**
 * The identity (wallet and sharing) endpoints of the device, below the same base path as the other
 * generated clients. The paths are derived from the operations and their models: every call but the
 * definition lookup sits below the device, `/user/{userId}/device/{instanceId}/identity`; the
 * client id and secret the callers pass are the session's user and instance ids.
 */
class MainApiClient(basePath: String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * The lazy delegate reads the system property under baseUrlKey on first use only, with a
         * fallback when it is unset. Changes to the property after that first read are not seen.
         */
        val defaultBasePath: String by lazy { System.getProperty(baseUrlKey, "https://mobile.api.example/v1") }
    }

    /**
     * The ids are inserted as given, with no percent-encoding. For example, device("u1", "d7")
     * gives "/user/u1/device/d7/identity".
     */
    private fun device(clientId: String, clientSecret: String) = "/user/$clientId/device/$clientSecret/identity"

    /**
     * page and size are always sent, and fields is sent only when non-null. For example, paging(0,
     * 20, null) gives {page=[0], size=[20]}, and paging(2, 10, "id") also adds fields=[id].
     */
    private fun paging(pageIndex: Int, pageSize: Int, fields: String?) = mutableMapOf(
        "page" to listOf(pageIndex.toString()),
        "size" to listOf(pageSize.toString()),
    ).apply { if (fields != null) put("fields", listOf(fields)) }

    /** The body of a success; any other answer is thrown, as the generated clients do. */
    private fun <T> bodyOf(response: ApiResponse<T?>): T = when (response.responseType) {
        // The cast to T is unchecked after erasure, so a null data value is returned as is.
        ResponseType.Success -> (response as SuccessResponse<T?>).data as T
        // Only ServerError maps to ServerException. Every other non-success response type falls to
        // the ClientException branch.
        ResponseType.ServerError -> throw ServerException("Server error : ${response.statusCode}", response.statusCode, response)
        else -> throw ClientException("Client error : ${response.statusCode}", response.statusCode, response)
    }

    /**
     * POSTs to the device's /token path. The code query parameter is added only when code is
     * non-null, and the body may be null.
     */
    suspend fun fetchToken(clientId: String, clientSecret: String, code: String?, encodedPointPublicKeyRequest: LTPublicKeyRequest?): LTPublicKeyRequest =
        bodyOf(request<LTPublicKeyRequest?, LTPublicKeyRequest>(RequestConfig(RequestMethod.POST, device(clientId, clientSecret) + "/token",
            query = code?.let { mutableMapOf("code" to listOf(it)) } ?: mutableMapOf(), body = encodedPointPublicKeyRequest)))

    /**
     * POSTs the validation body to /transaction/{transactionId} below the device path.
     */
    suspend fun validateTransactionRequest(clientId: String, clientSecret: String, transactionId: String, validateRequest: LTVTSTransactionValidateRequest): LTTransactionListResponse =
        bodyOf(request<LTVTSTransactionValidateRequest, LTTransactionListResponse>(
            RequestConfig(RequestMethod.POST, device(clientId, clientSecret) + "/transaction/$transactionId", body = validateRequest)))

    /**
     * POSTs the consent body to /sharing/{transactionId}/consent, which answers with the same list
     * type as the transaction validation.
     */
    suspend fun consentSharing(clientId: String, clientSecret: String, transactionId: String, sharingNodeConsentedRequest: LTSharingNodeConsentedRequest): LTTransactionListResponse =
        bodyOf(request<LTSharingNodeConsentedRequest, LTTransactionListResponse>(
            RequestConfig(RequestMethod.POST, device(clientId, clientSecret) + "/sharing/$transactionId/consent", body = sharingNodeConsentedRequest)))

    /**
     * Unlike getIdentityDataList, which posts to /data, this appends the identity id and expects a
     * single LTIdentityData.
     */
    suspend fun fetchIdentityData(clientId: String, clientSecret: String, identityId: String, pageIndex: Int, pageSize: Int, fields: String?, publicKeyRequest: LTPublicKeyRequest): LTIdentityData =
        bodyOf(request<LTPublicKeyRequest, LTIdentityData>(RequestConfig(RequestMethod.POST, device(clientId, clientSecret) + "/data/$identityId",
            query = paging(pageIndex, pageSize, fields), body = publicKeyRequest)))

    /**
     * This is the only call built without the device prefix, so it needs no user or instance id.
     * lang and country are each added only when non-null, so lang="de" with country=null gives
     * {lang=[de]}.
     */
    suspend fun getIdentityDefinition(identityId: String, lang: String?, country: String?): LTIdentityDefinitionLocalizedResponse =
        bodyOf(request<Unit, LTIdentityDefinitionLocalizedResponse>(RequestConfig(RequestMethod.GET, "/identity/definition/$identityId",
            query = listOfNotNull(lang?.let { "lang" to listOf(it) }, country?.let { "country" to listOf(it) }).toMap().toMutableMap())))

    /**
     * A GET with neither query nor body, on /transaction below the device path.
     */
    suspend fun getTransactionPayload(clientId: String, clientSecret: String): LTTransactionPayloadDataResponse =
        bodyOf(request<Unit, LTTransactionPayloadDataResponse>(RequestConfig(RequestMethod.GET, device(clientId, clientSecret) + "/transaction")))

    /**
     * POSTs the wallet key request to /wallet with the shared paging query.
     */
    suspend fun getWallet(clientId: String, clientSecret: String, pageIndex: Int, pageSize: Int, fields: String?, publicKeyRequest: LTWalletWithPublicKeyRequest): LTUserIdentityPropertyListResponse =
        bodyOf(request<LTWalletWithPublicKeyRequest, LTUserIdentityPropertyListResponse>(RequestConfig(RequestMethod.POST, device(clientId, clientSecret) + "/wallet",
            query = paging(pageIndex, pageSize, fields), body = publicKeyRequest)))

    /**
     * POSTs to /data with the shared paging query.
     */
    suspend fun getIdentityDataList(clientId: String, clientSecret: String, pageIndex: Int, pageSize: Int, fields: String?, publicKeyRequest: LTPropertiesWithPublicKeyRequest): LTIdentityDataListResponse =
        bodyOf(request<LTPropertiesWithPublicKeyRequest, LTIdentityDataListResponse>(RequestConfig(RequestMethod.POST, device(clientId, clientSecret) + "/data",
            query = paging(pageIndex, pageSize, fields), body = publicKeyRequest)))

    /**
     * The only query parameter is fields, and it is sent only when non-null.
     */
    suspend fun getSharingHistoryDetail(clientId: String, clientSecret: String, requestId: String, fields: String?): LTSharingHistoryDetailResponse =
        bodyOf(request<Unit, LTSharingHistoryDetailResponse>(RequestConfig(RequestMethod.GET, device(clientId, clientSecret) + "/sharing/history/$requestId",
            query = fields?.let { mutableMapOf("fields" to listOf(it)) } ?: mutableMapOf())))

    /**
     * Paged GET of the device's whole sharing history. getSharingHistoryForNode returns the same
     * type for a single node.
     */
    suspend fun getSharingHistoryList(clientId: String, clientSecret: String, pageIndex: Int, pageSize: Int, fields: String?): LTIdentityDataSharingHistoryListResponse =
        bodyOf(request<Unit, LTIdentityDataSharingHistoryListResponse>(RequestConfig(RequestMethod.GET, device(clientId, clientSecret) + "/sharing/history",
            query = paging(pageIndex, pageSize, fields))))

    /**
     * A GET with no query, on /sharing/{requestId}/nodePaths.
     */
    suspend fun getSharingNodePaths(clientId: String, clientSecret: String, requestId: String): LTSharingNodePathListResponse =
        bodyOf(request<Unit, LTSharingNodePathListResponse>(RequestConfig(RequestMethod.GET, device(clientId, clientSecret) + "/sharing/$requestId/nodePaths")))

    /**
     * Nests the history below /data/{nodeId}, with the same paging query as getSharingHistoryList.
     */
    suspend fun getSharingHistoryForNode(clientId: String, clientSecret: String, nodeId: String, pageIndex: Int, pageSize: Int, fields: String?): LTIdentityDataSharingHistoryListResponse =
        bodyOf(request<Unit, LTIdentityDataSharingHistoryListResponse>(RequestConfig(RequestMethod.GET, device(clientId, clientSecret) + "/data/$nodeId/sharing/history",
            query = paging(pageIndex, pageSize, fields))))
}
