/*
 * Sends session-authenticated transaction, backup and notification-settings calls for the current
 * user's device. Each method passes executeRequest a SESSION key id, a success class, Any as the
 * error class, and a lambda whose last expression becomes the success value. Each lambda reads the
 * user id and device id from sessionStore.currentSession() and calls one of two lazily built
 * clients that share baseUrl. verifyOtp clears sessionStore after validating, so any call made
 * after it reads whatever session the store holds by then.
 */
package com.sydaren.mobile.impl

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydaren.mobile.api.generated.models.LTCertificateDataResponse
import com.sydaren.mobile.api.generated.models.LTEnumBackupTransactionMode
import com.sydaren.mobile.api.generated.models.LTEnumNotificationCategory
import com.sydaren.mobile.api.generated.models.LTJWTHeader
import com.sydaren.mobile.api.generated.models.LTNotificationSettings
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import kotlinx.coroutines.CoroutineDispatcher

class TransactionApiClient(
    baseUrl: String,
    configuration: ApiConfiguration,
    dispatcher: CoroutineDispatcher,
    crashlytics: FirebaseCrashlytics
) : ApiClient(
    baseUrl, configuration, dispatcher, crashlytics), TransactionApi {

    /**
     * Built once, on first access, from the constructor's baseUrl; methods that only touch
     * secureClient never create it.
     */
    private val standardClient: DeviceRepository by lazy { DeviceRepository(baseUrl) }
    /**
     * Also lazy; getBackup, createBackup and deleteBackup go through this client, while the other
     * calls use standardClient.
     */
    private val secureClient: UserDeviceApi by lazy { UserDeviceApi(baseUrl) }

    override suspend fun requestBackupTransaction(mode: LTEnumBackupTransactionMode): com.sydaren.mobile.impl.Result<LTTransactionPayloadDataResponse, ApiError> = executeRequest(
        jwtKid = LTJWTHeader.Kid.SESSION,
        successInput = LTTransactionPayloadDataResponse::class,
        errorInput = Any::class
    ) {
        // The backup response is returned unchanged as the success value.
        secureClient.getBackup(
            sessionStore.currentSession().userId(),
            sessionStore.currentSession().deviceId(),
            mode
        )
    }

    override suspend fun fetchCertificate(otp: String, transactionId: String): Result<LTCertificateDataResponse, ApiError> =
        executeRequest(
            jwtKid = LTJWTHeader.Kid.SESSION,
            successInput = LTCertificateDataResponse::class,
            errorInput = Any::class
        ) {
            // LTVTSTransactionValidateRequest takes the transaction id first and the OTP second,
            // the reverse of this method's parameter order.
            standardClient.validateCertificateTransaction(
                sessionStore.currentSession().userId(),
                sessionStore.currentSession().deviceId(),
                LTVTSTransactionValidateRequest(transactionId, otp)
            )
        }

    override suspend fun confirmTransaction(
        otp: String,
        transactionId: String,
    ): com.sydaren.mobile.impl.Result<LTTransactionPayloadDataResponse, ApiError> = executeRequest(
        jwtKid = LTJWTHeader.Kid.SESSION,
        successInput = LTTransactionPayloadDataResponse::class,
        errorInput = Any::class
    ) {
        // The response from createBackup becomes the success value of confirmTransaction.
        secureClient.createBackup(
            sessionStore.currentSession().userId(),
            sessionStore.currentSession().deviceId(),
            LTVTSTransactionValidateRequest(transactionId, otp)
        )
    }

    override suspend fun verifyOtp(otp: String, transactionId: String): com.sydaren.mobile.impl.Result<Boolean, ApiError> = executeRequest(
        jwtKid = LTJWTHeader.Kid.SESSION,
        successInput = Boolean::class,
        errorInput = Any::class
    ) {
        // The validation response is thrown away; if this call throws, the lines below never run,
        // so the session and cache are left untouched.
        standardClient.validateTransaction(
            sessionStore.currentSession().userId(),
            sessionStore.currentSession().deviceId(),
            LTVTSTransactionValidateRequest(transactionId, otp)
        )

        // Clearing has to come after validateTransaction, because that call still needs the
        // session's user and device ids.
        sessionStore.clear()
        // Drop cached HTTP responses; failures here are ignored
        runCatching {
            // The ?. skips eviction when the shared client has no cache configured.
            HttpClientProvider.client().cache?.evictAll()
        }

        // The success value is always true and carries nothing from the server's reply.
        true
    }

    override suspend fun verifyTransaction(otp: String, transactionId: String): Result<Boolean, ApiError> =
        executeRequest(
            jwtKid = LTJWTHeader.Kid.SESSION,
            successInput = Boolean::class,
            errorInput = Any::class
        ) {
            // deleteBackup's response is discarded, so success means only that the call returned
            // without throwing.
            secureClient.deleteBackup(
                sessionStore.currentSession().userId(),
                sessionStore.currentSession().deviceId(),
                LTVTSTransactionValidateRequest(transactionId, otp)
            )

            true
        }

    override suspend fun loadPendingTransaction(): com.sydaren.mobile.impl.Result<LTTransactionPayloadDataResponse, ApiError> = executeRequest(
        jwtKid = LTJWTHeader.Kid.SESSION,
        successInput = LTTransactionPayloadDataResponse::class,
        errorInput = Any::class
    ) {
        // Returns the pending transaction payload as the server sends it.
        standardClient.getPendingTransaction(
            sessionStore.currentSession().userId(),
            sessionStore.currentSession().deviceId()
        )
    }

    /**
     * List::class is erased, so the element type is not checked at this point.
     */
    override suspend fun updateNotificationSettings(firebaseToken: String, subscriptions: List<LTEnumNotificationCategory>): com.sydaren.mobile.impl.Result<List<LTEnumNotificationCategory>, ApiError> = executeRequest(
        jwtKid = LTJWTHeader.Kid.SESSION,
        successInput = List::class,
        errorInput = Any::class
    ) {

        // The Firebase token and the chosen categories are sent together in a single settings
        // object.
        standardClient.updateNotificationSettings(
            sessionStore.currentSession().userId(),
            sessionStore.currentSession().deviceId(),
            LTNotificationSettings(
                firebaseToken,
                subscriptions
            )
        )

        // Returns the caller's own list, so a subscription list edited by the server is not
        // reflected here.
        subscriptions
    }

    override suspend fun loadPendingTransactionDetails(): com.sydaren.mobile.impl.Result<LTTransactionPayloadDataResponse, ApiError> {
        return executeRequest(
            jwtKid = LTJWTHeader.Kid.SESSION,
            successInput = LTTransactionPayloadDataResponse::class,
            errorInput = Any::class
        ) {
            // Does the same as loadPendingTransaction but calls the details endpoint, with an
            // explicit return statement.
            standardClient.getPendingTransactionDetails(
                sessionStore.currentSession().userId(),
                sessionStore.currentSession().deviceId()
            )
        }
    }
}
