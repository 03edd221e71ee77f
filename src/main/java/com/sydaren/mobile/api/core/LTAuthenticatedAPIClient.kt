/*
 * Wraps generated REST calls for one device's session-authenticated operations: backups,
 * certificates, notification settings and deactivation. Each method runs its generated call inside
 * executeApi with the SESSION key id and returns an ApiResult. The user id and instance id are
 * read from networkSession's session context on every call rather than stored here. Two-step
 * operations first fetch a transaction payload, then submit the same transaction id with an OTP.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.apis.GROUPBackupApi
import com.sydaren.mobile.api.generated.apis.GROUPDorsaDexTransactionsApi
import com.sydaren.mobile.api.generated.apis.GROUPDorsaDexTransactionsApiUserUserIdDeviceInstanceIdDeactivateGet2
import com.sydaren.mobile.api.generated.apis.UserDeviceCertificateGetCall
import com.sydaren.mobile.api.generated.apis.userUserIdDeviceInstanceIdNotificationsPost
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.models.LTCertificateDataResponse
import com.sydaren.mobile.api.generated.models.LTEnumBackupTransactionMode
import com.sydaren.mobile.api.generated.models.LTEnumNotificationCategory
import com.sydaren.mobile.api.generated.models.LTJWTHeader
import com.sydaren.mobile.api.generated.models.LTNotificationSettings
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.LTApiConfiguration

import kotlinx.coroutines.CoroutineDispatcher

class LTAuthenticatedAPIClient(
    baseUrl: String,
    configuration: LTApiConfiguration,
    dispatcher: CoroutineDispatcher,
) : AbstractLTAPIClient(baseUrl, configuration, dispatcher), AuthenticatedApi {

    /**
     * Built on first use, so backup-only or transaction-only callers construct just one generated
     * client; both share the constructor's baseUrl.
     */
    private val groupBackupApi: GROUPBackupApi by lazy {
        GROUPBackupApi(baseUrl)
    }

    private val transactionsApi: GROUPDorsaDexTransactionsApi by lazy {
        GROUPDorsaDexTransactionsApi(baseUrl)
    }

    override suspend fun getDeactivationTransaction(): ApiResult<LTTransactionPayloadDataResponse, *> {
        return executeApi<LTTransactionPayloadDataResponse, Any>(LTJWTHeader.Kid.SESSION) {
            // The generated call object is created with the transactions API and the current ids,
            // then invoked at once by the trailing parentheses; the object itself is not kept.
            GROUPDorsaDexTransactionsApiUserUserIdDeviceInstanceIdDeactivateGet2(
                transactionsApi, networkSession.sessionContext.internalUserId, networkSession.sessionContext.instanceId
            )()
        }
    }

    override suspend fun getBackupTransactions(mode: LTEnumBackupTransactionMode): ApiResult<LTTransactionPayloadDataResponse, *> {
        return executeApi<LTTransactionPayloadDataResponse, Any>(LTJWTHeader.Kid.SESSION) {
            groupBackupApi.getBackup(
                networkSession.sessionContext.internalUserId, networkSession.sessionContext.instanceId, mode
            )
        }
    }

    override suspend fun getCertificateTransaction(): ApiResult<LTTransactionPayloadDataResponse, *> {
        return executeApi<LTTransactionPayloadDataResponse, Any>(LTJWTHeader.Kid.SESSION) {
            UserDeviceCertificateGetCall(
                transactionsApi, networkSession.sessionContext.internalUserId, networkSession.sessionContext.instanceId
            )()
        }
    }

    override suspend fun updateNotificationPreferences(
        firebaseToken: String, subscriptions: List<LTEnumNotificationCategory>
    ): ApiResult<List<LTEnumNotificationCategory>, *> {
        // The server's reply is discarded. On success the result is the same subscriptions list
        // that was passed in, so callers get back what they sent, not what the server stored.
        return executeApi<List<LTEnumNotificationCategory>, Any>(LTJWTHeader.Kid.SESSION) {
            val settings = LTNotificationSettings(firebaseToken, subscriptions)
            transactionsApi.userUserIdDeviceInstanceIdNotificationsPost(
                networkSession.sessionContext.internalUserId, networkSession.sessionContext.instanceId, settings
            )
            subscriptions
        }
    }

    override suspend fun createBackup(otp: String, transactionId: String): ApiResult<LTTransactionPayloadDataResponse, *> =
        executeApi<LTTransactionPayloadDataResponse, Any>(LTJWTHeader.Kid.SESSION) {
            // The request takes transactionId first and otp second, the reverse of this method's
            // parameter order.
            val request = LTVTSTransactionValidateRequest(transactionId, otp)
            groupBackupApi.postBackup(
                networkSession.sessionContext.internalUserId, networkSession.sessionContext.instanceId, request
            )
        }


    override suspend fun deleteBackup(otp: String, transactionId: String): ApiResult<Boolean, *> =
        executeApi<Boolean, Any>(LTJWTHeader.Kid.SESSION) {
            val request = LTVTSTransactionValidateRequest(transactionId, otp)
            groupBackupApi.deleteBackup(networkSession.sessionContext.internalUserId, networkSession.sessionContext.instanceId, request)
            // This true is reached only if deleteBackup returns without throwing; the reply body
            // itself is not inspected.
            true
        }

    override suspend fun postCertificateTransaction(
        otp: String,
        transactionId: String
    ): ApiResult<LTCertificateDataResponse, *> {
        return executeApi<LTCertificateDataResponse, Any>(LTJWTHeader.Kid.SESSION) {
            val request = LTVTSTransactionValidateRequest(transactionId, otp)
            transactionsApi.userUserIdDeviceInstanceIdCertificatePost(
                networkSession.sessionContext.internalUserId, networkSession.sessionContext.instanceId, request
            )
        }
    }

    override suspend fun deactivateDevice(otp: String, transactionId: String): ApiResult<Boolean, *> {
        return executeApi<Boolean, Any>(LTJWTHeader.Kid.SESSION) {
            // The same validate-request shape used for backups carries the OTP that confirms the
            // deactivation transaction.
            val request = LTVTSTransactionValidateRequest(transactionId, otp)
            transactionsApi.userUserIdDeviceInstanceIdDeactivatePost(
                networkSession.sessionContext.internalUserId,
                networkSession.sessionContext.instanceId,
                request
            )
            // Runs only after the deactivation post returns without throwing, so a failed request
            // leaves the session usable.
            networkSession.invalidateSession()
            // A failure while evicting the shared HTTP cache is swallowed, so it cannot turn a
            // completed deactivation into an error result. The safe call skips eviction when the
            // client has no cache configured.
            kotlin.runCatching {
                ApiClient.clientLazy.cache?.evictAll()
            }
            true
        }
    }
}
