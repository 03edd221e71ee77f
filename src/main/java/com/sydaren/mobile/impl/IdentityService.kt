package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.api.generated.models.LTIdentityDataListResponse
import com.sydaren.mobile.api.generated.models.LTIdentityDataSharingHistoryListResponse
import com.sydaren.mobile.api.generated.models.LTIdentityDefinitionLocalizedResponse
import com.sydaren.mobile.api.generated.models.LTSharingHistoryDetailResponse
import com.sydaren.mobile.api.generated.models.LTSharingNodeConsented
import com.sydaren.mobile.api.generated.models.LTSharingNodePathListResponse
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTUserIdentityPropertyListResponse

/** The identity wallet of the user on the backend: its properties, their data, the sharing history. */
interface IdentityService {
    suspend fun fetchTokenInfo(code: String?): ApiResult<TokenInfo, Any>

    suspend fun validateTransaction(transactionId: String, otp: String): ApiResult<LTTransactionListResponse, Any>

    suspend fun confirmTransaction(transactionId: String, otp: String, additionalData: List<LTSharingNodeConsented>): ApiResult<LTTransactionListResponse, Any>

    suspend fun getIdentityData(paging: Pagination, identityId: String): ApiResult<LTIdentityData, Any>

    suspend fun getIdentityDefinition(identityId: String, lang: String?, country: String?): ApiResult<LTIdentityDefinitionLocalizedResponse, Any>

    suspend fun getTransactionPayload(): ApiResult<LTTransactionPayloadDataResponse, Any>

    suspend fun getUserIdentityProperties(paging: Pagination, identityProviderFilter: PropertyFilter?): ApiResult<WalletState, Any>

    suspend fun getIdentityDataList(paging: Pagination, identityId: String, identityProviderFilter: String?): ApiResult<LTIdentityDataListResponse, Any>

    suspend fun getSharingHistoryDetail(requestId: String): ApiResult<LTSharingHistoryDetailResponse, Any>

    suspend fun getSharingHistoryList(paging: Pagination): ApiResult<LTIdentityDataSharingHistoryListResponse, Any>

    suspend fun getSharingNodePaths(requestId: String): ApiResult<LTSharingNodePathListResponse, Any>

    suspend fun getSharingHistoryForNode(paging: Pagination, nodeId: String): ApiResult<LTIdentityDataSharingHistoryListResponse, Any>
}

/** The properties to ask for; the backend gets the names as they are. */
data class PropertyFilter(val raw: List<String>)

/** The user's wallet: its first page of properties, or why there is none yet. */
sealed class WalletState {
    data class Loaded(val response: LTUserIdentityPropertyListResponse) : WalletState()

    /** No wallet was set up for the user. */
    object NotFound : WalletState()

    /** The wallet is still being imported. */
    object PendingImport : WalletState()
}
