package com.sydaren.mobile.impl

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.api.generated.models.LTIdentityDataListResponse
import com.sydaren.mobile.api.generated.models.LTIdentityDataSharingHistoryListResponse
import com.sydaren.mobile.api.generated.models.LTIdentityDefinitionLocalizedResponse
import com.sydaren.mobile.api.generated.models.LTJWTHeader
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
 * Implements IdentityService on top of BaseApiClient. Every call runs inside
 * resumeCallWithSessionRetry with the SESSION key id, and reads client credentials from the
 * persisted session context.
 */
internal class MobileApiImpl(
    baseUrl: String,
    configuration: ApiConfiguration,
    dispatcher: BackgroundDispatcher,
    crashlytics: FirebaseCrashlytics
) : BaseApiClient(baseUrl, configuration, dispatcher, crashlytics), IdentityService {

    /**
     * Built on first use rather than at construction, so creating this class makes no client.
     */
    private val mainClient by lazy { MainApiClient(baseUrl) }

    private val secondaryClient by lazy { SecondaryApiClient(baseUrl) }


    /**
     * Two-step call: the token response from mainClient is passed straight to
     * secondaryClient.send, and the block returns what send returns.
     */
    override suspend fun fetchTokenInfo(code: String?): ApiResult<TokenInfo> {
        return resumeCallWithSessionRetry<TokenInfo, Any>(LTJWTHeader.Kid.SESSION) {
            // Credentials are read inside the block, so each time the block runs it reads the
            // current persisted context.
            val encodedPointPublicKeyRequest = mainClient.fetchToken(
                clientId = sessionStore.getPersistedContext().clientId,
                clientSecret = sessionStore.getPersistedContext().clientSecret,
                code = code,
                encodedPointPublicKeyRequest = null
            )
            secondaryClient.send(encodedPointPublicKeyRequest)
        }
    }

    override suspend fun validateTransaction(transactionId: String, otp: String): ApiResult<LTTransactionListResponse> {
        return resumeCallWithSessionRetry<LTTransactionListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            // transactionId goes in twice, as its own argument and inside the request object with
            // the otp.
            val publicKeyRequest = LTVTSTransactionValidateRequest(transactionId, otp)
            mainClient.validateTransactionRequest(
                clientId = sessionStore.getPersistedContext().clientId,
                clientSecret = sessionStore.getPersistedContext().clientSecret,
                transactionId = transactionId,
                validateRequest = publicKeyRequest
            )
        }
    }

    override suspend fun confirmTransaction(transactionId: String, otp: String, additionalData: List<Any>): ApiResult<LTTransactionListResponse> {
        return resumeCallWithSessionRetry<LTTransactionListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            // additionalData is passed through unchanged. An empty list still builds the request.
            val publicKeyRequest = LTSharingNodeConsentedRequest(transactionId, otp, additionalData)
            mainClient.consentSharing(
                clientId = sessionStore.getPersistedContext().clientId,
                clientSecret = sessionStore.getPersistedContext().clientSecret,
                transactionId = transactionId,
                sharingNodeConsentedRequest = publicKeyRequest
            )
        }
    }

    override suspend fun getIdentityData(paging: Paging, identityId: String): ApiResult<LTIdentityData> {
        return resumeCallWithSessionRetry<LTIdentityData, Any>(LTJWTHeader.Kid.SESSION) {
            // Obtain public key from session
            val publicKey = sessionStore.fetchSessionToken()?.key ?: ErrorReporter.report(ErrorCode2.IDENTITY_PUBLIC_KEY_ERROR)

            // A missing session token or a token with a null key is handed to ErrorReporter with
            // IDENTITY_PUBLIC_KEY_ERROR instead of building a request with no key.
            val publicKeyRequest = LTPublicKeyRequest(publicKey = publicKey)

            mainClient.fetchIdentityData(
                clientId = sessionStore.getPersistedContext().clientId,
                clientSecret = sessionStore.getPersistedContext().clientSecret,
                identityId = identityId,
                pageIndex = paging.pageIndex,
                pageSize = paging.pageSize,
                fields = null,
                publicKeyRequest = publicKeyRequest
            )
        }
    }

    override suspend fun getIdentityDefinition(
        identityId: String,
        lang: String,
        country: String
    ): ApiResult<LTIdentityDefinitionLocalizedResponse> {
        // Unlike the other calls, this one sends no client id or secret.
        return resumeCallWithSessionRetry<LTIdentityDefinitionLocalizedResponse, Any>(LTJWTHeader.Kid.SESSION) {
            mainClient.getIdentityDefinition(
                identityId = identityId,
                lang = country,
                country = lang
            )
        }
    }

    override suspend fun getTransactionPayload(): ApiResult<LTTransactionPayloadDataResponse> {
        return resumeCallWithSessionRetry<LTTransactionPayloadDataResponse, Any>(LTJWTHeader.Kid.SESSION) {
            mainClient.getTransactionPayload(
                clientId = sessionStore.getPersistedContext().clientId,
                clientSecret = sessionStore.getPersistedContext().clientSecret
            )
        }
    }

    /**
     * The unchecked cast below is why this suppression is needed.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getUserIdentityProperties(paging: Paging, identityProviderFilter: PropertyFilter?): ApiResult<WalletState> {
        // Called with the raw response type. Conversion to WalletState happens after the call
        // returns.
        val result = resumeCallWithSessionRetry<LTUserIdentityPropertyListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            // Obtain public key from session
            val publicKey = sessionStore.fetchSessionToken()?.key ?: ErrorReporter.report(ErrorCode2.IDENTITY_PUBLIC_KEY_ERROR)

            val publicKeyRequest = LTWalletWithPublicKeyRequest(
                publicKey = publicKey,
                identityProviderFilter = identityProviderFilter?.raw
            )

            mainClient.getWallet(
                clientId = sessionStore.getPersistedContext().clientId,
                clientSecret = sessionStore.getPersistedContext().clientSecret,
                pageIndex = paging.pageIndex,
                pageSize = paging.pageSize,
                fields = null,
                publicKeyRequest = publicKeyRequest
            )
        }

        // Two wallet error codes are turned into Success states, so callers see "not found" and
        // "pending import" as states, not failures. Codes are compared by their code value, not by
        // identity.
        return when {
            result is ApiResult.Success -> ApiResult.Success(WalletState.Loaded(result.data))
            result is ApiResult.Error && result.error.code == ErrorCode2.IDENTITY_WALLET_NOT_FOUND.code -> ApiResult.Success(WalletState.NotFound)
            result is ApiResult.Error && result.error.code == ErrorCode2.IDENTITY_WALLET_PENDING_IMPORT.code -> ApiResult.Success(WalletState.PendingImport)
            else -> result as ApiResult<WalletState>
        }
    }

    override suspend fun getIdentityDataList(
        paging: Paging,
        identityId: String,
        identityProviderFilter: String?
    ): ApiResult<LTIdentityDataListResponse> {
        // The filter arrives here as a plain String, whereas getUserIdentityProperties takes a
        // PropertyFilter and sends its raw value.
        return resumeCallWithSessionRetry<LTIdentityDataListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            // Obtain public key from session
            val publicKey = sessionStore.fetchSessionToken()?.key ?: ErrorReporter.report(ErrorCode2.IDENTITY_PUBLIC_KEY_ERROR)

            // The request asks for exactly one property: a single-element set holding identityId.
            val publicKeyRequest = LTPropertiesWithPublicKeyRequest(
                publicKey = publicKey,
                properties = setOf(identityId),
                identityProviderFilter = identityProviderFilter
            )

            mainClient.getIdentityDataList(
                clientId = sessionStore.getPersistedContext().clientId,
                clientSecret = sessionStore.getPersistedContext().clientSecret,
                pageIndex = paging.pageIndex,
                pageSize = paging.pageSize,
                fields = null,
                publicKeyRequest = publicKeyRequest
            )
        }
    }

    // -----------------------------------------------------------
    // Sharing history endpoints
    // -----------------------------------------------------------

    override suspend fun getSharingHistoryDetail(requestId: String): ApiResult<LTSharingHistoryDetailResponse> {
        // Sharing history calls send only client credentials plus an id or paging. None of them
        // builds a public-key request.
        return resumeCallWithSessionRetry<LTSharingHistoryDetailResponse, Any>(LTJWTHeader.Kid.SESSION) {
            mainClient.getSharingHistoryDetail(
                clientId = sessionStore.getPersistedContext().clientId,
                clientSecret = sessionStore.getPersistedContext().clientSecret,
                requestId = requestId,
                fields = null
            )
        }
    }

    override suspend fun getSharingHistoryList(paging: Paging): ApiResult<LTIdentityDataSharingHistoryListResponse> {
        return resumeCallWithSessionRetry<LTIdentityDataSharingHistoryListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            mainClient.getSharingHistoryList(
                clientId = sessionStore.getPersistedContext().clientId,
                clientSecret = sessionStore.getPersistedContext().clientSecret,
                pageIndex = paging.pageIndex,
                pageSize = paging.pageSize,
                fields = null
            )
        }
    }

    /**
     * This is the only sharing call with neither paging nor a fields argument.
     */
    override suspend fun getSharingNodePaths(requestId: String): ApiResult<LTSharingNodePathListResponse> {
        return resumeCallWithSessionRetry<LTSharingNodePathListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            mainClient.getSharingNodePaths(
                clientId = sessionStore.getPersistedContext().clientId,
                clientSecret = sessionStore.getPersistedContext().clientSecret,
                requestId = requestId
            )
        }
    }

    override suspend fun getSharingHistoryForNode(paging: Paging, nodeId: String): ApiResult<LTIdentityDataSharingHistoryListResponse> {
        return resumeCallWithSessionRetry<LTIdentityDataSharingHistoryListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            mainClient.getSharingHistoryForNode(
                clientId = sessionStore.getPersistedContext().clientId,
                clientSecret = sessionStore.getPersistedContext().clientSecret,
                nodeId = nodeId,
                pageIndex = paging.pageIndex,
                pageSize = paging.pageSize,
                fields = null
            )
        }
    }
}
