/*
 * Declares the suspend calls of a signed-in device. Each answers with an ApiResult whose error
 * type is a star projection, so callers can rely only on the success type. Three calls fetch a
 * transaction payload without an OTP, and four take an OTP together with a transaction id.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTCertificateDataResponse
import com.sydaren.mobile.api.generated.models.LTEnumBackupTransactionMode
import com.sydaren.mobile.api.generated.models.LTEnumNotificationCategory
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResult

/** The calls of an activated device; each one needs a valid session. */
interface AuthenticatedApi {
    suspend fun getDeactivationTransaction(): ApiResult<LTTransactionPayloadDataResponse, *>

    suspend fun getBackupTransactions(mode: LTEnumBackupTransactionMode): ApiResult<LTTransactionPayloadDataResponse, *>

    suspend fun getCertificateTransaction(): ApiResult<LTTransactionPayloadDataResponse, *>

    /**
     * Sends the push token with the chosen categories, and the success value is a list of
     * categories.
     */
    suspend fun updateNotificationPreferences(firebaseToken: String, subscriptions: List<LTEnumNotificationCategory>): ApiResult<List<LTEnumNotificationCategory>, *>

    suspend fun createBackup(otp: String, transactionId: String): ApiResult<LTTransactionPayloadDataResponse, *>

    /**
     * Succeeds with a Boolean rather than a payload, as deactivateDevice does.
     */
    suspend fun deleteBackup(otp: String, transactionId: String): ApiResult<Boolean, *>

    suspend fun postCertificateTransaction(otp: String, transactionId: String): ApiResult<LTCertificateDataResponse, *>

    suspend fun deactivateDevice(otp: String, transactionId: String): ApiResult<Boolean, *>
}
