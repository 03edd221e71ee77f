package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.apis.GROUPDorsaDexTransactionsApi
import com.sydaren.mobile.api.generated.models.LTSessionJWTData
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.LTApiConfiguration
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Implements SessionRefresherApi over GROUPDorsaDexTransactionsApi. Both calls send the user and
 * device instance ids of networkSession.
 */
internal class LTSessionRefresherAPIClient(
    baseUrl: String,
    configuration: LTApiConfiguration,
    dispatcher: CoroutineDispatcher,
) : AbstractLTAPIClient(baseUrl, configuration, dispatcher), SessionRefresherApi {

    /**
     * Lazy GROUPDorsaDexTransactionsApi instance
     *
     * This instance is created with the baseUrl passed to this client
     *
     */
    private val activatedApi: GROUPDorsaDexTransactionsApi by lazy { GROUPDorsaDexTransactionsApi(basePath = baseUrl) }

    /**
     * Purpose Call the FLOW activated sign endpoint
     *
     * @param transactionId [String]
     * @param otp [String]
     */
    override suspend fun signSessionRefresh(
        transactionId: String,
        otp: String,
    ): ApiResult<LTSessionJWTData, *> =
        executeApi(
            authorizationType = null,
            successType = LTSessionJWTData::class,
            alternativeType = Any::class,
        ) {
            // apply returns the response unchanged, so the session token is saved before
            // callExecuteApi turns the response into an ApiResult.
            activatedApi.userUserIdDeviceInstanceIdRefreshSessionPost(
                userId = networkSession.sessionContext.internalUserId,
                instanceId = networkSession.sessionContext.instanceId,
                ltVTSTransactionValidateRequest = LTVTSTransactionValidateRequest(transactionId = transactionId, otp = otp),
            ).apply { saveSessionToken(this) }
        }


    /**
     * Purpose Call the FLOW activated GET transaction endpoint
     */
    override suspend fun getSessionRefreshTransaction(): ApiResult<LTTransactionPayloadDataResponse, *> =
        executeApi(
            authorizationType = null,
            successType = LTTransactionPayloadDataResponse::class,
            alternativeType = Any::class,
        ) {
            // Only reads the pending transaction. Unlike signing, it saves no session token.
            activatedApi.userUserIdDeviceInstanceIdRefreshSessionGet(
                userId = networkSession.sessionContext.internalUserId,
                instanceId = networkSession.sessionContext.instanceId,
            )
        }
}
