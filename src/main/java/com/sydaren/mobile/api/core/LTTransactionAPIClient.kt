/*
 * Exposes the transaction operations of LtTransactionApi by running each generated REST call
 * inside executeApi from the base client, always with the SESSION key id. The two generated API
 * objects are built lazily from the same base URL. Confirm, cancel and fetch read the user and
 * instance ids from the network session, while the SP lookup needs only an SP id.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.apis.FLOWTransactionApi
import com.sydaren.mobile.api.generated.apis.GROUPDorsaDexTransactionsApi
import com.sydaren.mobile.api.generated.apis.spSpIDGet
import com.sydaren.mobile.api.generated.models.LTJWTHeader
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.LTApiConfiguration
import kotlinx.coroutines.CoroutineDispatcher

/**
 *  Entry point to Transactions API.
 */
class LTTransactionAPIClient(
    baseUrl: String,
    configuration: LTApiConfiguration,
    dispatcher: CoroutineDispatcher
) : AbstractLTAPIClient(baseUrl, configuration, dispatcher), LtTransactionApi {

    /**
     * Built on first use, so a client that only looks up SP details never creates it; Kotlin's
     * default lazy is synchronized, so concurrent first calls share one instance.
     */
    private val flowTransactionApi by lazy {
        FLOWTransactionApi(baseUrl)
    }

    /**
     * Same lazy pattern; only fetchSPDetails uses this API.
     */
    private val groupSPApi by lazy {
        GROUPDorsaDexTransactionsApi(baseUrl)
    }


    /**
     * The transaction id goes both into the request body, paired with the OTP, and as its own
     * argument to postTransaction.
     */
    override suspend fun confirmTransaction(otp: String, transactionId: String) =

        executeApi<LTTransactionListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            // The user and instance ids are read inside the block, so each call uses the session
            // current when the block runs, not at construction.
            flowTransactionApi.postTransaction(
                userId = networkSession.sessionContext.internalUserId,
                instanceId = networkSession.sessionContext.instanceId,
                ltVTSTransactionValidateRequest = LTVTSTransactionValidateRequest(transactionId, otp),
                transactionId = transactionId
            )
        }

    override suspend fun fetchSPDetails(spId: String) =
        executeApi<LTSPConfigurationResponse, Any>(LTJWTHeader.Kid.SESSION) {
            // Unlike the transaction calls, this passes no user or instance id, only
            // the SP id.
            groupSPApi.spSpIDGet(spID = spId)
        }

    /**
     * Builds the same body as confirmTransaction but hands it to deleteTransaction, with the same
     * list response type.
     */
    override suspend fun cancelTransaction(
        otp: String,
        transactionId: String
    ) = executeApi<LTTransactionListResponse, Any>(LTJWTHeader.Kid.SESSION) {
        flowTransactionApi.deleteTransaction(
            userId = networkSession.sessionContext.internalUserId,
            instanceId = networkSession.sessionContext.instanceId,
            ltVTSTransactionValidateRequest = LTVTSTransactionValidateRequest(transactionId, otp),
            transactionId = transactionId
        )
    }

    /**
     * Takes no arguments, so the list is scoped only by the session's user and instance ids.
     */
    override suspend fun fetchTransactions() =
        executeApi<LTTransactionListResponse, Any>(LTJWTHeader.Kid.SESSION) {
            flowTransactionApi.getTransactions(
                userId = networkSession.sessionContext.internalUserId,
                instanceId = networkSession.sessionContext.instanceId
            )
        }


}
