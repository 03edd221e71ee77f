/*
 * Runs the pre-session activation and login calls of the mobile client against the server's
 * activation and transaction endpoints. Each public method hands a block to the inherited execute,
 * along with the JWT header key id and the types expected for a success and a next-step result.
 * Inside the block it reads user and instance ids from sessionStore's persisted context, calls one
 * endpoint and, where a response carries a session, passes it to storeSession. The SRP login in
 * authenticateUser clears the store and builds the SRP state that the later SRP-keyed calls rely
 * on. The two private helpers at the end turn SRP byte values into Base64 strings and back.
 */
package com.sydaren.mobile.impl

import android.util.Base64
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.api.generated.models.LT3FactorDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationCodeRequest
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest
import com.sydaren.mobile.api.generated.models.LTAuthenticationRequest
import com.sydaren.mobile.api.generated.models.LTBackupRestorationCodesRequest
import com.sydaren.mobile.api.generated.models.LTCaptchatDataResponse
import com.sydaren.mobile.api.generated.models.LTChallengeQuestions
import com.sydaren.mobile.api.generated.models.LTChallengeQuestionsAnswers
import com.sydaren.mobile.api.generated.models.LTEnum3FactorBlockedType
import com.sydaren.mobile.api.generated.models.LTEnumActivationStatus
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceRequest
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceResponse
import com.sydaren.mobile.api.generated.models.LTJWTHeader
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequest
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequestGps
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyResponse
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineDispatcher

internal class ActivationService(
    baseUrl: String,
    configuration: ApiConfiguration,
    dispatcher: CoroutineDispatcher,
    crashlytics: FirebaseCrashlytics,
) : ApiClient(baseUrl, configuration, dispatcher, crashlytics), UnauthenticatedApi {

    /**
     * Both clients are built on first use from the same baseUrl and then kept for the life of this
     * service; activationApi serves licence, activation code, challenge question and login calls,
     * transactionApi serves OTP, channel, payload and third-factor calls.
     */
    private val activationApi: ActivationApi by lazy { ActivationApi(baseUrl) }
    private val transactionApi: TransactionApi by lazy { TransactionApi(baseUrl) }

    /**
     * Sends the device code for the user and instance currently held in the persisted context; the
     * response object is the success data.
     */
    override suspend fun identifyLicence(
        deviceCode: String,
    ): ApiResult3<LTIdentifyLicenceResponse> = execute(
        kid = LTJWTHeader.Kid.SRP,
        successType = LTIdentifyLicenceResponse::class,
        nextStepType = Any::class,
    ) {
        val payload = LTIdentifyLicenceRequest(deviceCode)
        activationApi.identifyLicence(
            sessionStore.loadPersistedContext().userId,
            sessionStore.loadPersistedContext().instanceId,
            payload,
        )
    }

    /**
     * The activation code is saved to the session only after sendActivationCode returns, so a call
     * that throws leaves any earlier saved code untouched. Captcha id and code go out as null when
     * no captcha is given, and a captcha challenge from the server is expected as the next-step
     * type.
     */
    override suspend fun submitActivationCode(
        activationCode: String,
        captcha: CaptchaUserCode?,
    ): ApiResult3<LTActivationFirstPayloadResponse> = execute(
        kid = LTJWTHeader.Kid.SRP,
        successType = LTActivationFirstPayloadResponse::class,
        nextStepType = LTCaptchatDataResponse::class,
    ) {
        val payload = LTActivationCodeRequest(activationCode, false)
        activationApi.sendActivationCode(
            sessionStore.loadPersistedContext().userId,
            captcha?.captchaId,
            captcha?.captchaCode,
            payload,
        ).let { response ->
            sessionStore.session.saveActivationCode(activationCode)
            response
        }
    }

    /**
     * Uses the same endpoint as submitActivationCode, but with a null code and the flag set to
     * true; nothing is saved to the session here.
     */
    override suspend fun requestActivationCode(): ApiResult3<LTActivationFirstPayloadResponse> {
        return execute(
            kid = LTJWTHeader.Kid.SRP,
            successType = LTActivationFirstPayloadResponse::class,
            nextStepType = LTCaptchatDataResponse::class,
        ) {
            val payload = LTActivationCodeRequest(null, true)
            activationApi.sendActivationCode(
                sessionStore.loadPersistedContext().userId,
                null,
                null,
                payload,
            )
        }
    }

    /**
     * The key id depends on the factor type: VTS2_VTS is sent under SRP, and every other
     * LTEnum3FactorBlockedType is sent under SESSION.
     */
    override suspend fun submitAdditionalFactor(
        type: LTEnum3FactorBlockedType,
        otp: String,
        transactionId: String,
        deeplinkId: String?,
        deeplinkSecretValue: String?,
    ): ApiResult3<LTActivationSuccesResponse> = execute(
        kid = LTJWTHeader.Kid.SRP.takeIf { type == LTEnum3FactorBlockedType.VTS2_VTS } ?: LTJWTHeader.Kid.SESSION,
        successType = LTActivationSuccesResponse::class,
        nextStepType = Any::class,
    ) {
        // The device key is formatted from the persisted context, and the backup request is built
        // from the store at the moment of the call.
        LT3FactorDataRequest(
            type,
            otp,
            transactionId,
            deeplinkSecretValue,
            deeplinkId,
            formatDeviceKey(sessionStore.loadPersistedContext().deviceKey),
            sessionStore.buildBackupRequest(),
        ).let { request ->
            transactionApi.submit3Factor(
                sessionStore.loadPersistedContext().userId,
                sessionStore.loadPersistedContext().instanceId,
                request,
            )
        }.let { response ->
            response.also {
                // The session returned with the third-factor result replaces the stored one before
                // execute sees the response.
                storeSession(it.session)
            }
        }
    }

    /**
     * The auth type is always SMS_OTP here; other OTP kinds go through
     * authenticateWithBackupCodes.
     */
    override suspend fun submitOtp(otp: String): ApiResult3<LTActivationFirstPayloadResponse> = execute(
        kid = LTJWTHeader.Kid.SRP,
        successType = LTActivationFirstPayloadResponse::class,
        nextStepType = Any::class,
    ) {
        val request = LTAuthOTPValidateRequest(
            authType = LTEnumAuthType.SMS_OTP,
            otp = otp,
        )

        transactionApi.submitSmsOtp(
            sessionStore.loadPersistedContext().userId,
            sessionStore.loadPersistedContext().instanceId,
            request,
        )
    }

    /**
     * SMS is confirmed under the SRP key and every other channel under SESSION.
     */
    override suspend fun confirmDeviceChannel(
        channel: TransactionApi.Channel
    ): ApiResult3<Boolean> = execute(
        kid = if (channel == TransactionApi.Channel.SMS) LTJWTHeader.Kid.SRP else LTJWTHeader.Kid.SESSION,
        successType = Boolean::class,
        nextStepType = Any::class,
    ) {
        transactionApi.confirmChannel(
            sessionStore.loadPersistedContext().userId,
            sessionStore.loadPersistedContext().instanceId,
            channel,
        )
        // The endpoint's return value is discarded; reaching this line without an exception yields
        // a true result.
        true
    }

    override suspend fun getTransactionAssociation(
        deviceType: LTEnumDeviceType
    ): ApiResult3<TransactionAssociation> = execute(
        kid = LTJWTHeader.Kid.SRP,
        successType = TransactionAssociation::class,
        nextStepType = Any::class,
    ) {
        // The user id is read once and stored in the returned association, and the same persisted
        // user id is also passed to the fetch call.
        val userId = sessionStore.loadPersistedContext().userId
        val associations = transactionApi.fetchPayloadForDevice(
            sessionStore.loadPersistedContext().userId,
            deviceType,
            true,
            false,
        )
        TransactionAssociation(userId, associations)
    }

    override suspend fun getChallengeQuestions(): ApiResult3<LTChallengeQuestions> {
        return execute(
            kid = LTJWTHeader.Kid.SRP,
            successType = LTChallengeQuestions::class,
            nextStepType = Any::class,
        ) {
            activationApi.fetchChallengeQuestions(
                sessionStore.loadPersistedContext().userId,
            )
        }
    }

    /**
     * Unlike the other fetches in this class, this one uses the SESSION key, so a session must
     * already be in place.
     */
    override suspend fun getTransactionPayload(
        transactionId: String
    ): ApiResult3<LTTransactionPayloadDataResponse> = execute(
        kid = LTJWTHeader.Kid.SESSION,
        successType = LTTransactionPayloadDataResponse::class,
        nextStepType = Any::class,
    ) {
        transactionApi.fetchTransactionPayload(
            sessionStore.loadPersistedContext().userId,
            transactionId,
        )
    }

    override suspend fun submitChallengeAnswers(
        answers: List<String>
    ): ApiResult3<Boolean> = execute(
        kid = LTJWTHeader.Kid.SRP,
        successType = Boolean::class,
        nextStepType = Any::class,
    ) {
        val payload = LTChallengeQuestionsAnswers(answers)
        activationApi.submitAnswers(
            sessionStore.loadPersistedContext().userId,
            payload,
        )
        // As with confirmDeviceChannel, a true result only means submitAnswers returned without
        // throwing.
        true
    }

    override suspend fun completeActivation(
        activationCode: String,
        deviceName: String?,
        captchaUserCode: List<String?>
    ): ApiResult3<LTActivationSuccesResponse> {
        // The session is stored on two paths: inside the block from a successful activation, and
        // afterwards from an LTNextStepResponse when execute returns NextStep and that data and
        // its session are non-null.
        return execute(
            kid = LTJWTHeader.Kid.SRP,
            successType = LTActivationSuccesResponse::class,
            nextStepType = LTNextStepResponse::class,
        ) {
            // Device info is saved first, before the request below reads the device id from the
            // persisted context and the auth type from the session.
            sessionStore.saveDeviceInfo(deviceName, captchaUserCode.toTypedArray())

            val request = LTActivationDataRequest(
                activationCode = activationCode,
                deviceName = sessionStore.loadPersistedContext().deviceId,
                authType = sessionStore.session.authType,
                captchaUserCode = captchaUserCode,
                backupRestorationCodesRequest = sessionStore.buildBackupRequest(),
            )

            activationApi.activateDevice(
                sessionStore.loadPersistedContext().userId,
                sessionStore.loadPersistedContext().instanceId,
                request,
            ).also {
                storeSession(it.session)
            }
        }.also { activation ->
            if (activation is ApiResult3.NextStep) {
                (activation.data as LTNextStepResponse?)?.session?.let { storeSession(it) }
            }
        }
    }

    /**
     * Restoration state from the backup codes is applied both when validateAuthOtp returns inside
     * the block and when execute returns a NextStep whose data is non-null.
     */
    override suspend fun authenticateWithBackupCodes(
        authType: LTEnumAuthType,
        otp: String,
        transactionId: String?,
        backupData: LTBackupRestorationCodesRequest
    ): ApiResult3<LTActivationFirstPayloadResponse> {
        return execute(
            kid = LTJWTHeader.Kid.SRP,
            successType = LTActivationFirstPayloadResponse::class,
            nextStepType = LTNextStepResponse::class
        ) {
            val payload = LTAuthOTPValidateRequest(authType, otp, transactionId, backupData)

            transactionApi.validateAuthOtp(sessionStore.loadPersistedContext().userId, payload).apply {
                sessionStore.applyBackupRestore(authType, backupData)
            }
        }.also {
            if (it is ApiResult3.NextStep) {
                (it.data as LTNextStepResponse?)?.let {
                    sessionStore.applyBackupRestore(authType, backupData)
                }
            }
        }
    }

    override suspend fun authenticateUser(
        username: String,
        password: String,
        gps: LTValidateSessionKeyRequestGps?
    ): ApiResult3<LTValidateSessionKeyResponse> {
        return execute(
            kid = null,
            successType = LTValidateSessionKeyResponse::class,
            nextStepType = Any::class,
        ) {
            // Any earlier session state is wiped before login, so a failed attempt leaves the
            // store empty rather than holding the previous user's values. The key id is null
            // because no SRP or session key exists yet.
            sessionStore.clear()
            // The username is upper-cased before it is sent, so "alice" and "ALICE" produce the
            // same request.
            val request = LTAuthenticationRequest(username.uppercase())
            val authenticated = activationApi.authenticate(request)
            // The server sends its public ephemeral and the salt as Base64, and both are decoded
            // before the SRP session is built. If createSrpSession returns null, the login ends
            // with a CREDENTIALS_ISSUE error.
            val srpSession = sessionStore.createSrpSession(
                userName = authenticated.srpAlias,
                password = password,
                srpSessionId = authenticated.srpSessionId,
                serverPublicEphemeral = authenticated.publicServerEphemeral.decodeBase64(),
                salt = authenticated.salt.decodeBase64()
            ) ?: throwApiError(ApiErrorType.CREDENTIALS_ISSUE)

            // The client's public ephemeral and proof are Base64-encoded with the helper below and
            // sent together with the server-issued session id and alias, so that the server can
            // check the proof.
            val validationRequest = LTValidateSessionKeyRequest(
                sessionStore.loadPersistedContext().deviceId,
                authenticated.srpSessionId,
                srpSession.publicEphemeral.encodeBase64(),
                srpSession.userProof.encodeBase64(),
                authenticated.srpAlias,
                gps,
            )

            val response = activationApi.validateSessionKey(validationRequest)

            // The password is kept, as UTF-8 bytes, only when the returned status is TRT or REC.
            if (response.status in setOf(LTEnumActivationStatus.TRT, LTEnumActivationStatus.REC)) {
                sessionStore.storePassword(
                    password.toByteArray(Charsets.UTF_8)
                )
            }

            // The server proof is checked locally against the SRP session built above, together
            // with the ids and GPS data from the response; a false result ends the login with a
            // CREDENTIALS_ISSUE error.
            val verified = sessionStore.validateSessionKey(
                response.internalUserId,
                response.instanceId,
                gps,
                response.serverProof.decodeBase64(),
            )

            if (!verified) throwApiError(ApiErrorType.CREDENTIALS_ISSUE)
            response
        }
    }

    override suspend fun activateFirstTime(
        activationCode: String,
        captchaUserCode: String,
        password: String,
        deviceName: String
    ): ApiResult3<LTActivationSuccesResponse> {
        return execute(
            kid = LTJWTHeader.Kid.SRP,
            successType = LTActivationSuccesResponse::class,
            nextStepType = LTNextStepResponse::class,
        ) {
            // Captcha data is passed as null here, since the single captcha code goes straight
            // into the request instead.
            sessionStore.saveDeviceInfo(deviceName, null)

            // The alias must already be in the session from an earlier SRP step; if it is null,
            // the !! throws before any request is made.
            val srpAlias = sessionStore.session.srpAlias!!

            // A null result from computeSrpChallenge for the alias and password ends the
            // activation with a CREDENTIALS_ISSUE error.
            val srpSession =
                sessionStore.computeSrpChallenge(srpAlias, password)
            ?: throwApiError(ApiErrorType.CREDENTIALS_ISSUE)

            // The payload is built by position: the auth type is fixed to
            // MOBILE_FIRST_ACTIVATION_CODE, the session key id comes from the session, an empty
            // list is passed, and both SRP values computed above are Base64-encoded.
            val payload = LTActivationDataRequest(
                activationCode,
                sessionStore.loadPersistedContext().deviceId,
                LTEnumAuthType.MOBILE_FIRST_ACTIVATION_CODE,
                sessionStore.session.sessionKeyId,
                captchaUserCode,
                listOf(),
                srpSession.publicKey.encodeBase64(),
                srpSession.privateKey.encodeBase64(),
                srpAlias,
                null,
            )

            activationApi.activateDevice(
                sessionStore.loadPersistedContext().userId,
                sessionStore.loadPersistedContext().instanceId,
                payload,
            ).also {
                // As in completeActivation, the session from a successful activation is stored
                // before the response reaches execute.
                storeSession(it.session)
            }
        }
    }
}

// Base64 without line wrapping; a missing array encodes as an empty one.
private fun ByteArray?.encodeBase64(): String =
    String(Base64.encode(this ?: ByteArray(0), Base64.NO_WRAP) ?: ByteArray(0), Charsets.UTF_8)

// Server values come as unpadded, unwrapped Base64.
private fun String.decodeBase64(): ByteArray =
    Base64.decode(toByteArray(StandardCharsets.UTF_8), Base64.NO_PADDING or Base64.NO_WRAP) ?: ByteArray(0)
