/*
 * Makes session-authenticated calls to the generated transactions API. Each public method wraps
 * its request in resumeCallWithSessionRetry, which hands it to the inherited executeApi with the
 * SESSION key id. That helper then either unwraps the success value or throws
 * LtApiResponseException. Both requests take their user and instance ids from
 * networkSession.sessionContext.
 */
package com.sydaren.mobile.impl

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydaren.mobile.api.core.AbstractLTAPIClient
import com.sydaren.mobile.api.generated.apis.GROUPDorsaDexTransactionsApi
import com.sydaren.mobile.api.generated.models.LTJWTHeader
import com.sydaren.mobile.api.generated.models.LTSessionJWTData
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.error.exceptions.LtApiResponseException
import kotlinx.coroutines.CoroutineDispatcher

class TransactionRepository(
    baseUrl: String,
    configuration: ApiConfiguration,
    dispatcher: CoroutineDispatcher,
    val crashlytics: FirebaseCrashlytics,
) : AbstractLTAPIClient(baseUrl, configuration, dispatcher), ApiClientF {
    /**
     * Message of the Throwable that is recorded when the instance id is blank.
     */
    private val tag = StringTable.StringLookup.lookup(25432)
    /**
     * Every request reaches the client through apiLazy.value; the factory lambda builds it from
     * the constructor's baseUrl.
     */
    private val apiLazy = LazyFactory.create { createApi(baseUrl) }

    private val api: GROUPDorsaDexTransactionsApi
        get() = apiLazy.value

    /**
     * Sends a GET to the session refresh endpoint for the current user and instance, and returns
     * the payload response.
     */
    suspend fun fetchTransactionPayload(): LTTransactionPayloadDataResponse {
        return resumeCallWithSessionRetry(call = {
            // Session key check
            if (networkSession.sessionContext.instanceId.isBlank()) {
                // A blank id, whether empty or only whitespace, is recorded to Crashlytics with
                // tag as the message and then reported as UNKNOWN_ERROR.
                crashlytics.recordException(Throwable(tag))
                ErrorReporter.report(errorCode = ErrorCode.UNKNOWN_ERROR)
            }

            return@resumeCallWithSessionRetry api.userUserIdDeviceInstanceIdRefreshSessionGet(
                userId = networkSession.sessionContext.internalUserId,
                instanceId = networkSession.sessionContext.instanceId
            )
        })
    }

    /**
     * Posts the transaction id and OTP to the session refresh endpoint. The returned session data
     * goes to saveSessionToken inside the call, so the save happens before executeApi wraps the
     * result, and that same object is returned.
     */
    suspend fun validateTransaction(transactionId: String, otp: String): LTSessionJWTData {
        return resumeCallWithSessionRetry(call = {
            return@resumeCallWithSessionRetry api.userUserIdDeviceInstanceIdRefreshSessionPost(
                userId = networkSession.sessionContext.internalUserId,
                instanceId = networkSession.sessionContext.instanceId,
                ltVTSTransactionValidateRequest = LTVTSTransactionValidateRequest(
                    transactionId = transactionId,
                    otp = otp,
                )
            ).apply { saveSessionToken(this) }
        })
    }

    /**
     * Runs [call] through executeApi (session check, refresh, one retry after a 401) and gives its
     * value; a failed result is thrown as the exception the API flows catch.
     */
    private suspend inline fun <reified T : Any> resumeCallWithSessionRetry(noinline call: suspend () -> T): T =
        when (val result = executeApi<T, Any>(LTJWTHeader.Kid.SESSION, call)) {
            is ApiResult.Success -> result.value
            else -> throw LtApiResponseException(result)
        }

    /**
     * The API object takes the repository's baseUrl as its base path.
     */
    private fun createApi(baseUrl: String) = GROUPDorsaDexTransactionsApi(basePath = baseUrl)
}
