package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.apis.FLOWActivatedApi
import com.sydaren.mobile.api.generated.models.LTSessionJWTData
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.LTApiConfiguration
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Implements SessionRefresherApi over FLOWActivatedApi. Both calls send the app instance id and
 * the encoded credentials of networkSession.
 */
internal class LTSessionRefresherAPIClient(
    baseUrl: String,
    configuration: LTApiConfiguration,
    dispatcher: CoroutineDispatcher,
) : AbstractLTAPIClient(baseUrl, configuration, dispatcher), SessionRefresherApi {

    /**
     * Lazy FLOWActivatedApi instance
     *
     * This instance is created with the baseUrl passed to this client
     *
     */
    private val activatedApi: FLOWActivatedApi by lazy { FLOWActivatedApi(baseUrl = baseUrl) }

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
        callExecuteApi(
            responseType = LTSessionJWTData::class,
            errorType = Any::class,
        ) {
            // apply returns the response unchanged, so the session token is saved before
            // callExecuteApi turns the response into an ApiResult.
            activatedApi.validateActivatedTransaction(
                appId = networkSession.credentials.appInstanceId,
                authorization = networkSession.credentials.encoded(),
                body = LTVTSTransactionValidateRequest(transactionId = transactionId, password = otp),
            ).apply { saveSessionToken(this) }
        }


    /**
     * Purpose Call the FLOW activated GET transaction endpoint
     */
    override suspend fun getSessionRefreshTransaction(): ApiResult<LTTransactionPayloadDataResponse, *> =
        callExecuteApi(
            responseType = LTTransactionPayloadDataResponse::class,
            errorType = Any::class,
        ) {
            // Only reads the pending transaction. Unlike signing, it saves no session token.
            activatedApi.getActivatedTransaction(
                appId = networkSession.credentials.appInstanceId,
                authorization = networkSession.credentials.encoded(),
            )
        }
}
