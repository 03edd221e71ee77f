/*
 * Forwards identity-wallet, transaction, consent and sharing-history requests to a lazily built
 * MainApiClient, passing the session's internal user id and instance id as clientId and
 * clientSecret on every call except getIdentityDefinition. Each method builds its request inside a
 * lambda that executeApi runs and wraps into an ApiResult; the lambda's last expression is the
 * value that becomes the result. The three wallet and identity-data reads first ask identityKey
 * for the public key and put it in the request body. getUserIdentityProperties also turns two
 * wallet error codes into WalletState success values, and fetchTokenInfo is the only method that
 * also uses SecondaryApiClient.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.AbstractLTAPIClient
import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.api.generated.models.LTIdentityDataListResponse
import com.sydaren.mobile.api.generated.models.LTIdentityDataSharingHistoryListResponse
import com.sydaren.mobile.api.generated.models.LTIdentityDefinitionLocalizedResponse
import com.sydaren.mobile.api.generated.models.LTJWTHeader
import com.sydaren.mobile.api.generated.models.LTPropertiesWithPublicKeyRequest
import com.sydaren.mobile.api.generated.models.LTPublicKeyRequest
import com.sydaren.mobile.api.generated.models.LTSharingHistoryDetailResponse
import com.sydaren.mobile.api.generated.models.LTSharingNodeConsented
import com.sydaren.mobile.api.generated.models.LTSharingNodeConsentedRequest
import com.sydaren.mobile.api.generated.models.LTSharingNodePathListResponse
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTUserIdentityPropertyListResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.api.generated.models.LTWalletWithPublicKeyRequest
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Implements IdentityService on top of AbstractLTAPIClient. Every call runs inside executeApi with
 * the SESSION key id, and reads the user and instance ids from the network session; the wallet's
 * public key comes from [identityKey].
 */
internal class MobileApiImpl(
    baseUrl: String,
    configuration: ApiConfiguration,
    dispatcher: CoroutineDispatcher,
    private val identityKey: SuspendableTask,
) : AbstractLTAPIClient(baseUrl, configuration, dispatcher), IdentityService {

    /**
     * Built on first use from the same baseUrl given to the superclass, then reused by every
     * endpoint method of this instance.
     */
    private val mainClient by lazy { MainApiClient(baseUrl) }

    /**
     * Also built only on first use, so an instance that never calls fetchTokenInfo never creates
     * this client.
     */
    private val secondaryClient by lazy { SecondaryApiClient(baseUrl) }


    /**
     * A null code is passed through to fetchToken unchanged.
     */
    override suspend fun fetchTokenInfo(code: String?): ApiResult<TokenInfo, Any> {
        return executeApi<TokenInfo, Any>(LTJWTHeader.Kid.SESSION) {
            // The value returned by fetchToken is not returned directly; it is handed to the
            // secondary client, and whatever send returns is what executeApi receives.
            val encodedPointPublicKeyRequest = mainClient.fetchToken(
                clientId = networkSession.sessionContext.internalUserId,
                clientSecret = networkSession.sessionContext.instanceId,
                code = code,
                encodedPointPublicKeyRequest = null
            )
            // Being the lambda's last expression, the result of send is what ends up inside the
            // ApiResult.
            secondaryClient.send(encodedPointPublicKeyRequest)
        }
    }

    /**
     * The OTP check and the consent call below share the same shape: the transaction id goes both
     * in the request body and as its own argument.
     */
    override suspend fun validateTransaction(transactionId: String, otp: String): ApiResult<LTTransactionListResponse, Any> {
        return executeApi<LTTransactionListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            // The body pairs the id with the OTP; the id is also passed separately as
            // transactionId.
            val publicKeyRequest = LTVTSTransactionValidateRequest(transactionId, otp)
            mainClient.validateTransactionRequest(
                clientId = networkSession.sessionContext.internalUserId,
                clientSecret = networkSession.sessionContext.instanceId,
                transactionId = transactionId,
                validateRequest = publicKeyRequest
            )
        }
    }

    /**
     * Like validateTransaction, but the body also carries the consented sharing nodes; an empty
     * additionalData list is sent as is.
     */
    override suspend fun confirmTransaction(transactionId: String, otp: String, additionalData: List<LTSharingNodeConsented>): ApiResult<LTTransactionListResponse, Any> {
        return executeApi<LTTransactionListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            // Packs transaction id, OTP and the consented nodes into one body for consentSharing.
            val publicKeyRequest = LTSharingNodeConsentedRequest(transactionId, otp, additionalData)
            mainClient.consentSharing(
                clientId = networkSession.sessionContext.internalUserId,
                clientSecret = networkSession.sessionContext.instanceId,
                transactionId = transactionId,
                sharingNodeConsentedRequest = publicKeyRequest
            )
        }
    }

    /**
     * Reads one page of an identity's data; the public key must be resolved before the request can
     * be built.
     */
    override suspend fun getIdentityData(paging: Pagination, identityId: String): ApiResult<LTIdentityData, Any> {
        return executeApi<LTIdentityData, Any>(LTJWTHeader.Kid.SESSION) {
            // Obtain public key from session
            val publicKey = identityKey.run() as String? ?: ErrorReporter.report(ErrorCode.IDENTITY_PUBLIC_KEY_ERROR)

            // If identityKey returned null, the key came from ErrorReporter.report with
            // IDENTITY_PUBLIC_KEY_ERROR rather than from the session.
            val publicKeyRequest = LTPublicKeyRequest(publicKey = publicKey)

            // paging.page and paging.pageSize map to pageIndex and pageSize; fields is always null
            // here.
            mainClient.fetchIdentityData(
                clientId = networkSession.sessionContext.internalUserId,
                clientSecret = networkSession.sessionContext.instanceId,
                identityId = identityId,
                pageIndex = paging.page,
                pageSize = paging.pageSize,
                fields = null,
                publicKeyRequest = publicKeyRequest
            )
        }
    }

    override suspend fun getIdentityDefinition(
        identityId: String,
        lang: String?,
        country: String?
    ): ApiResult<LTIdentityDefinitionLocalizedResponse, Any> {
        // Unlike the other methods, no user or instance id is sent, only the identity id and the
        // optional locale parts.
        return executeApi<LTIdentityDefinitionLocalizedResponse, Any>(LTJWTHeader.Kid.SESSION) {
            // Null lang or country are forwarded as null.
            mainClient.getIdentityDefinition(
                identityId = identityId,
                lang = lang,
                country = country
            )
        }
    }

    /**
     * Needs only the session ids, with no further parameters.
     */
    override suspend fun getTransactionPayload(): ApiResult<LTTransactionPayloadDataResponse, Any> {
        return executeApi<LTTransactionPayloadDataResponse, Any>(LTJWTHeader.Kid.SESSION) {
            mainClient.getTransactionPayload(
                clientId = networkSession.sessionContext.internalUserId,
                clientSecret = networkSession.sessionContext.instanceId
            )
        }
    }

    /**
     * The suppression covers the cast in the final else branch of the when below.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getUserIdentityProperties(paging: Pagination, identityProviderFilter: PropertyFilter?): ApiResult<WalletState, Any> {
        // The raw wallet response is kept in result so its outcome can be mapped to a WalletState
        // afterwards.
        val result = executeApi<LTUserIdentityPropertyListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            // Obtain public key from session
            val publicKey = identityKey.run() as String? ?: ErrorReporter.report(ErrorCode.IDENTITY_PUBLIC_KEY_ERROR)

            // identityProviderFilter is optional; when it is null, filterPropertyName is sent as
            // null.
            val publicKeyRequest = LTWalletWithPublicKeyRequest(
                publicKey = publicKey,
                filterPropertyName = identityProviderFilter?.raw
            )

            mainClient.getWallet(
                clientId = networkSession.sessionContext.internalUserId,
                clientSecret = networkSession.sessionContext.instanceId,
                pageIndex = paging.page,
                pageSize = paging.pageSize,
                fields = null,
                publicKeyRequest = publicKeyRequest
            )
        }

        // Success is checked first; errors are matched by comparing their code with the ErrorCode
        // code values, for example an Error whose code equals IDENTITY_WALLET_NOT_FOUND.code
        // becomes Success(WalletState.NotFound).
        return when {
            // The wallet list response is wrapped in WalletState.Loaded.
            result is ApiResult.Success -> ApiResult.Success(WalletState.Loaded(result.value))
            // A wallet that does not exist is reported as a successful NotFound state, not as an
            // error.
            result is ApiResult.Error && result.error.code == ErrorCode.IDENTITY_WALLET_NOT_FOUND.code -> ApiResult.Success(WalletState.NotFound)
            // A wallet still being imported likewise becomes a successful PendingImport state; any
            // other error code falls through to else.
            result is ApiResult.Error && result.error.code == ErrorCode.IDENTITY_WALLET_PENDING_IMPORT.code -> ApiResult.Success(WalletState.PendingImport)
            else -> result as ApiResult<WalletState, Any>
        }
    }

    /**
     * identityProviderFilter here is a plain String, unlike the PropertyFilter used by
     * getUserIdentityProperties.
     */
    override suspend fun getIdentityDataList(
        paging: Pagination,
        identityId: String,
        identityProviderFilter: String?
    ): ApiResult<LTIdentityDataListResponse, Any> {
        return executeApi<LTIdentityDataListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            // Obtain public key from session
            val publicKey = identityKey.run() as String? ?: ErrorReporter.report(ErrorCode.IDENTITY_PUBLIC_KEY_ERROR)

            // The single identityId becomes a one-element propertyNames list, and the filter is
            // sent as parentNodeId.
            val publicKeyRequest = LTPropertiesWithPublicKeyRequest(
                publicKey = publicKey,
                propertyNames = listOf(identityId),
                parentNodeId = identityProviderFilter
            )

            // Same paging mapping as the other list calls, with fields left null.
            mainClient.getIdentityDataList(
                clientId = networkSession.sessionContext.internalUserId,
                clientSecret = networkSession.sessionContext.instanceId,
                pageIndex = paging.page,
                pageSize = paging.pageSize,
                fields = null,
                publicKeyRequest = publicKeyRequest
            )
        }
    }

    // -----------------------------------------------------------
    // Sharing history endpoints
    // -----------------------------------------------------------

    override suspend fun getSharingHistoryDetail(requestId: String): ApiResult<LTSharingHistoryDetailResponse, Any> {
        // Fetches one sharing request by requestId; fields is always null.
        return executeApi<LTSharingHistoryDetailResponse, Any>(LTJWTHeader.Kid.SESSION) {
            mainClient.getSharingHistoryDetail(
                clientId = networkSession.sessionContext.internalUserId,
                clientSecret = networkSession.sessionContext.instanceId,
                requestId = requestId,
                fields = null
            )
        }
    }

    /**
     * Pages through the whole sharing history of the session user.
     */
    override suspend fun getSharingHistoryList(paging: Pagination): ApiResult<LTIdentityDataSharingHistoryListResponse, Any> {
        return executeApi<LTIdentityDataSharingHistoryListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            // pageIndex and pageSize come straight from paging.
            mainClient.getSharingHistoryList(
                clientId = networkSession.sessionContext.internalUserId,
                clientSecret = networkSession.sessionContext.instanceId,
                pageIndex = paging.page,
                pageSize = paging.pageSize,
                fields = null
            )
        }
    }

    /**
     * Returns the node paths involved in one sharing request; this call takes no paging.
     */
    override suspend fun getSharingNodePaths(requestId: String): ApiResult<LTSharingNodePathListResponse, Any> {
        return executeApi<LTSharingNodePathListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            mainClient.getSharingNodePaths(
                clientId = networkSession.sessionContext.internalUserId,
                clientSecret = networkSession.sessionContext.instanceId,
                requestId = requestId
            )
        }
    }

    /**
     * Same as getSharingHistoryList but limited to one node.
     */
    override suspend fun getSharingHistoryForNode(paging: Pagination, nodeId: String): ApiResult<LTIdentityDataSharingHistoryListResponse, Any> {
        return executeApi<LTIdentityDataSharingHistoryListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            // nodeId selects the node whose history is paged, with fields left null.
            mainClient.getSharingHistoryForNode(
                clientId = networkSession.sessionContext.internalUserId,
                clientSecret = networkSession.sessionContext.instanceId,
                nodeId = nodeId,
                pageIndex = paging.page,
                pageSize = paging.pageSize,
                fields = null
            )
        }
    }
}
