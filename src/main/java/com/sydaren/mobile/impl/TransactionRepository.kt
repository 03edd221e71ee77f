package com.sydaren.mobile.impl

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydaren.mobile.api.generated.models.LTSessionJWTData
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest

class TransactionRepository(
    baseUrl: String,
    configuration: ApiConfiguration,
    dispatcher: BackgroundDispatcher,
    val crashlytics: FirebaseCrashlytics,
) : BaseApiClient(baseUrl, configuration, dispatcher, crashlytics), ApiClientF {
    private val tag = StringTable.StringLookup.lookup(25432)
    /**
     * The API client is built on first use, not in the constructor.
     */
    private val apiLazy = LazyFactory.create { createApi(baseUrl) }

    private val api: SharingRepository
        get() = apiLazy.value

    suspend fun fetchTransactionPayload(): LTTransactionPayloadDataResponse {
        return resumeCallWithSessionRetry(call = {
            // Session key check
            if (getSessionStore().session().sessionKey().isBlank()) {
                crashlytics.recordException(Throwable(tag))
                ErrorReporter.report(errorCode = ErrorCode3.UNKNOWN_ERROR)
            }

            return@resumeCallWithSessionRetry api.fetchPayload(
                sessionId = getSessionStore().session().sessionId(),
                sessionKey = getSessionStore().session().sessionKey()
            )
        })
    }

    suspend fun validateTransaction(transactionId: String, otp: String): LTSessionJWTData {
        // Session id and key are read inside the lambda. Each run of the call therefore uses the
        // store's current values.
        return resumeCallWithSessionRetry(call = {
            return@resumeCallWithSessionRetry api.validate(
                sessionId = getSessionStore().session().sessionId(),
                sessionKey = getSessionStore().session().sessionKey(),
                body = LTVTSTransactionValidateRequest(
                    transactionId = transactionId,
                    otp = otp,
                )
            ).apply { storeSession(this) }
        })
    }

    private fun createApi(baseUrl: String) = SharingRepository(baseUrl = baseUrl)
}
