/*
 * Wraps the transaction and configuration calls of a signed-in session, and each one runs through
 * the inherited resumeCallWithSessionRetry with the SESSION key id. Two service objects sit behind
 * LazyFactory holders and are read through delegated properties. The token and transaction service
 * gets its user and device ids from sessionStore inside each retried block. Confirming a
 * transaction turns a OneTimePassword into a validate request. A hinted one first starts an SRP
 * exchange and derives a proof from its decoded password.
 */
package com.sydaren.mobile.impl

import android.util.Base64
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydaren.mobile.api.generated.models.LTJWTHeader
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import kotlinx.coroutines.CoroutineDispatcher

internal class TransactionClient(
    baseUrl: String,
    configuration: ApiConfiguration,
    dispatcher: CoroutineDispatcher,
    crashlytics: FirebaseCrashlytics,
) : ApiClient(baseUrl, configuration, dispatcher, crashlytics), ApiClientG {
    /**
     * Both services are built from the same baseUrl that is passed to the parent ApiClient.
     */
    private val tokenApiLazy = LazyFactory.create { MobileRestService(baseUrl) }
    private val srpApiLazy = LazyFactory.create { LtspConfigClient(baseUrl) }

    /**
     * Each access to these properties goes through the holders above via property delegation.
     */
    private val tokenApi by tokenApiLazy
    private val srpApi by srpApiLazy

    override suspend fun fetchSpConfiguration(spId: String): LTSPConfigurationResponse {
        return resumeCallWithSessionRetry(LTJWTHeader.Kid.SESSION) {
            srpApi.fetchConfiguration(spId)
        }
    }

    override suspend fun fetchTransactionPayload(transactionId: String): LTTransactionPayloadDataResponse {
        return resumeCallWithSessionRetry(LTJWTHeader.Kid.SESSION) {
            // The user and device ids are read inside the block instead of being captured before
            // it, so each run of the block uses the session as it is at that moment.
            tokenApi.getTransactionPayload(
                sessionStore.session().userId(),
                sessionStore.session().deviceId(),
                transactionId
            )
        }
    }

    override suspend fun fetchTransactionList(): LTTransactionListResponse {
        return resumeCallWithSessionRetry(LTJWTHeader.Kid.SESSION) {
            tokenApi.getTransactions(sessionStore.session().userId(), sessionStore.session().deviceId())
        }
    }

    override suspend fun validateOtp(
        otp: String,
        transactionId: String
    ): LTTransactionListResponse {
        // Only the transaction id and OTP are sent here, with no hint or SRP fields, unlike the
        // hinted branch of confirmTransaction.
        return resumeCallWithSessionRetry(LTJWTHeader.Kid.SESSION) {
            val validateRequest = LTVTSTransactionValidateRequest(
                transactionId,
                otp
            )
            tokenApi.validateTransactionOtp(
                sessionStore.session().userId(),
                sessionStore.session().deviceId(),
                transactionId,
                validateRequest
            )
        }
    }

    override suspend fun confirmTransaction(
        credential: OneTimePassword,
        transactionId: String
    ): LTTransactionListResponse {
        return resumeCallWithSessionRetry(LTJWTHeader.Kid.SESSION) {
            val validateRequest = buildValidateRequest(
                transactionId = transactionId,
                credential = credential,
            )
            tokenApi.validateTransaction(
                sessionStore.session().userId(),
                sessionStore.session().deviceId(),
                transactionId,
                validateRequest
            )
        }
    }

    /**
     * The when is used as an expression without an else branch, so it must cover every
     * OneTimePassword subtype. A new subtype needs its own branch here.
     */
    private suspend fun buildValidateRequest(
        transactionId: String,
        credential: OneTimePassword,
    ): LTVTSTransactionValidateRequest {
        return when (credential) {
            is OneTimePassword.PlainOtp -> LTVTSTransactionValidateRequest(
                transactionId,
                credential.otp,
            )
            is OneTimePassword.HintedOtp -> {
                // Password-based credentials need an SRP round trip before the request can be built.
                val authChallenge = tokenApi.startAuthentication(sessionStore.session().userId())

                // The password is decoded with NO_PADDING or NO_WRAP and its bytes are read as
                // text in TextEncoding.charset. If the decode result is null, the password becomes
                // an empty string.
                val password = (Base64.decode(
                    credential.base64Password.toByteArray(),
                    Base64.NO_PADDING or Base64.NO_WRAP
                ) ?: ByteArray(0)).toString(TextEncoding.charset)
                // A null proof is reported as CREDENTIALS_ISSUE. Since credentials is used as
                // non-null below, ErrorReporter.report cannot return normally.
                val credentials = sessionStore.computeSrpProof(password, authChallenge)
                if (credentials == null) {
                    ErrorReporter.report(ErrorCode.CREDENTIALS_ISSUE)
                }

                // m1 and m2 are Base64 encoded with NO_WRAP, so no line breaks get into the
                // strings, and a null value is sent as an empty string. srpSessionId links this
                // proof to the challenge started above.
                LTVTSTransactionValidateRequest(
                    transactionId,
                    credential.otp,
                    credential.hint,
                    (Base64.encode(credentials.m1() ?: ByteArray(0), Base64.NO_WRAP) ?: ByteArray(0))
                        .toString(TextEncoding.charset),
                    (Base64.encode(credentials.m2() ?: ByteArray(0), Base64.NO_WRAP) ?: ByteArray(0))
                        .toString(TextEncoding.charset),
                    authChallenge.srpSessionId,
                )
            }
        }
    }

    /**
     * Unlike the other calls, this one passes no user or device ids to the service.
     */
    override suspend fun fetchSessionToken(): String {
        return resumeCallWithSessionRetry(LTJWTHeader.Kid.SESSION) {
            tokenApi.fetchToken()
        }
    }
}
