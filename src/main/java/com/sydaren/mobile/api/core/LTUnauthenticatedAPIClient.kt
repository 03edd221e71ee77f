/*
 * Implements the login and activation calls that run before the user has a full session: a
 * password handshake built from srp fields, activation-code and captcha checks, challenge
 * questions, device activation, and second- and third-factor validation. Each method runs its
 * requests inside executeApi from AbstractLTAPIClient, choosing a default kid of null, SRP or
 * SESSION, and reads user and instance ids from networkSession.sessionContext. State carries
 * across calls through networkSession: login resets and fills it, checkActivationCode leaves the
 * code in transientContext for activateNewUser, and the activation and third-factor calls hand
 * returned sessions to saveSessionToken. The three generated API clients share baseUrl and are
 * built lazily.
 */
package com.sydaren.mobile.api.core

import android.util.Base64

import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.core.model.ResentFactorType
import com.sydaren.mobile.api.generated.apis.FLOWActivationApi
import com.sydaren.mobile.api.generated.apis.FLOWAssociationApi
import com.sydaren.mobile.api.generated.apis.GROUPActivate3FactorApi
import com.sydaren.mobile.api.generated.models.LTActivationCodeRequest
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest
import com.sydaren.mobile.api.generated.models.LTAuthenticationRequest
import com.sydaren.mobile.api.generated.models.LTBackupRestorationCodesRequest
import com.sydaren.mobile.api.generated.models.LTCaptchatDataResponse
import com.sydaren.mobile.api.generated.models.LTChallengeQuestions
import com.sydaren.mobile.api.generated.models.LTChallengeQuestionsAnswer
import com.sydaren.mobile.api.generated.models.LTChallengeQuestionsAnswers
import com.sydaren.mobile.api.generated.models.LT3FactorDataRequest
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
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.CaptchaUserCode
import com.sydaren.mobile.impl.UnauthenticatedApi
import com.sydaren.mobile.impl.LTApiConfiguration
import com.sydaren.mobile.impl.ErrorReporter.report

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Client for the login and activation flows.
 *
 * @param baseUrl Base URL for the API
 * @param configuration Configuration for the API client
 * @param dispatcher Dispatcher for coroutines
 */
class LTUnauthenticatedAPIClient(
    baseUrl: String,
    configuration: LTApiConfiguration,
    dispatcher: CoroutineDispatcher
) : AbstractLTAPIClient(baseUrl, configuration, dispatcher), UnauthenticatedApi {

    /**
     * Built on first access by Kotlin's lazy, which synchronizes by default, so every later call
     * in this client reuses one instance; the other two clients follow the same pattern.
     */
    private val activationAPIClient: FLOWActivationApi by lazy {
        FLOWActivationApi(baseUrl)
    }

    private val associationAPIClient: FLOWAssociationApi by lazy {
        FLOWAssociationApi(baseUrl)
    }

    private val activate3FactorAPIClient: GROUPActivate3FactorApi by lazy {
        GROUPActivate3FactorApi(baseUrl)
    }

    /**
     * Runs a two-request handshake: userStartPost returns the alias, session id, server ephemeral
     * and salt, then userAuthenticatePost sends the client ephemeral and proof, and
     * validateAuthentication checks the server proof. Passing defaultKid = null sets this method
     * apart from every other call here, which pass SRP or SESSION.
     */
    override suspend fun login(
        userId: String,
        password: String,
        gpsData: LTValidateSessionKeyRequestGps?
    ): ApiResult<LTValidateSessionKeyResponse, Any> {
        return executeApi(defaultKid = null) {
            // Resets the session before any request, so the handshake and the ids stored
            // afterwards start from a fresh networkSession.
            networkSession.resetSession()

            // The user id is sent uppercased, so "ab12" and "AB12" produce the same request.
            val req = LTAuthenticationRequest(userId.uppercase())
            val startUserResponse = activationAPIClient.userStartPost(req)

            // Server values arrive as base64 without line wraps; a null decode falls back to an
            // empty array. If verifyPassword returns null, report is used in an elvis with a
            // non-null result, so it cannot return normally and the block stops there.
            val clientVerifierPair =
                networkSession.verifyPassword(
                    userAlias = startUserResponse.srpAlias,
                    password = password,
                    srpSessionId = startUserResponse.srpSessionId,
                    publicServerEphemeral = Base64.decode(
                        startUserResponse.publicServerEphemeral.toByteArray(),
                        Base64.NO_WRAP
                    ) ?: byteArrayOf(),
                    salt = Base64.decode(startUserResponse.salt.toByteArray(), Base64.NO_WRAP)
                        ?: byteArrayOf()
                )
                    ?: report(LTErrorManuallyThrown.CREDENTIALS_ISSUE)

            // Uses the srpSessionId and srpAlias from the start response, so both requests of the
            // handshake refer to the same server-side exchange.
            val authenticateResponse = activationAPIClient.userAuthenticatePost(
                LTValidateSessionKeyRequest(
                    deviceSuggestedName = networkSession.sessionContext.deviceName,
                    srpSessionId = startUserResponse.srpSessionId,
                    publicClientEphemeral = String(
                        Base64.encode(
                            clientVerifierPair.publicEphemeral ?: byteArrayOf(),
                            Base64.NO_WRAP
                        ) ?: byteArrayOf()
                    ),
                    clientProof = String(
                        Base64.encode(clientVerifierPair.proof ?: byteArrayOf(), Base64.NO_WRAP)
                            ?: byteArrayOf()
                    ),
                    srpAlias = startUserResponse.srpAlias,
                    gps = gpsData,
                )
            )

            // The password is kept only when the status is TRT; any other status leaves nothing
            // stored.
            if (authenticateResponse.status == LTEnumActivationStatus.TRT) {
                networkSession.storePassword(password.toByteArray())
            }
            // The server proof is decoded the same way as the salt; the ids and gps data are
            // handed to the session alongside it.
            val isServerTrusted = networkSession.validateAuthentication(
                internalUserId = authenticateResponse.internalUserId,
                instanceId = authenticateResponse.instanceId,
                gpsData = gpsData,
                srpServerProof = Base64.decode(
                    authenticateResponse.serverProof.toByteArray(),
                    Base64.NO_WRAP
                ) ?: byteArrayOf(),
            )

            // A false result ends the login with CREDENTIALS_ISSUE instead of returning the
            // response.
            if (!isServerTrusted) {
                report(LTErrorManuallyThrown.CREDENTIALS_ISSUE)
            }

            // The lambda's last expression is the value that executeApi wraps in the result.
            authenticateResponse
        }
    }

    /**
     * Asks for a new activation code: refresh is true, no code is sent, and both captcha headers
     * are null. Errors are typed as captcha data, so the caller can show a captcha after a
     * failure.
     */
    override suspend fun refreshCaptchaActivationCode(): ApiResult<LTActivationFirstPayloadResponse, LTCaptchatDataResponse> {
        return executeApi(defaultKid = LTJWTHeader.Kid.SRP) {
            activationAPIClient.userUserIdActivationCodePost(
                userId = networkSession.sessionContext.internalUserId,
                xCaptchaID = null,
                xCaptchaCode = null,
                ltActivationCodeRequest = LTActivationCodeRequest(
                    activationCode = null,
                    refresh = true
                )
            )
        }
    }

    /**
     * Posts the code with optional captcha headers; a null captcha sends both headers as null.
     */
    override suspend fun checkActivationCode(
        activationCode: String,
        captcha: CaptchaUserCode?
    ): ApiResult<LTActivationFirstPayloadResponse, LTCaptchatDataResponse> {
        return executeApi(defaultKid = LTJWTHeader.Kid.SRP) {
            activationAPIClient.userUserIdActivationCodePost(
                userId = networkSession.sessionContext.internalUserId,
                xCaptchaID = captcha?.hashId,
                xCaptchaCode = captcha?.value,
                ltActivationCodeRequest = LTActivationCodeRequest(
                    activationCode = activationCode,
                    refresh = false
                )
            ).also {
                // Stored only after the post returns without throwing, so activateNewUser later
                // reads a code the server accepted.
                networkSession.transientContext.storeActivationCode(activationCode)
            }
        }
    }

    /**
     * The three answers go out as a list in first, second, third order, and the response body is
     * discarded.
     */
    override suspend fun setChallengeQuestions(
        first: LTChallengeQuestionsAnswer,
        second: LTChallengeQuestionsAnswer,
        third: LTChallengeQuestionsAnswer
    ): ApiResult<Boolean, Any> {
        return executeApi(defaultKid = LTJWTHeader.Kid.SRP) {
            activationAPIClient.userUserIdChallengeQuestionsPost(
                networkSession.sessionContext.internalUserId,
                ltChallengeQuestionsAnswers = LTChallengeQuestionsAnswers(
                    answers = listOf(
                        first,
                        second,
                        third
                    )
                )
            )
            // Success is reported as true; any failure comes back through executeApi instead.
            return@executeApi true
        }
    }

    /**
     * Fetches the questions for the current internal user id with the SRP kid.
     */
    override suspend fun getChallengeQuestionsSet(): ApiResult<LTChallengeQuestions, Any> {
        return executeApi(defaultKid = LTJWTHeader.Kid.SRP) {
            activationAPIClient.getChallengeQuestions(networkSession.sessionContext.internalUserId)
        }
    }

    /**
     * Activates a first device: it registers the device, builds a new password salt and verifier
     * for the stored username, sends both as base64 with the activation code kept by
     * checkActivationCode, and saves the returned session.
     */
    override suspend fun activateNewUser(
        activationOtp: String,
        termsAndConditionsVersionShown: String?,
        newPassword: String,
        deviceName: String
    ): ApiResult<LTActivationSuccesResponse, LTNextStepResponse> {
        return executeApi(defaultKid = LTJWTHeader.Kid.SRP) {
            // The device must be registered before deviceName is read from
            // the session context below.
            networkSession.registerDevice(deviceName, null)

            // The username must already be in transientContext; if it is null, the not-null
            // assertion throws before any activation request is sent.
            val username = networkSession.transientContext.username!!

            // A null verifier ends the call with CREDENTIALS_ISSUE, as in login.
            val passwordVerifier = networkSession.generateNewPasswordVerifierIO(username, newPassword)
                ?: report(LTErrorManuallyThrown.CREDENTIALS_ISSUE)
            activate3FactorAPIClient.userUserIdDeviceInstanceIdActivatePost(
                userId = networkSession.sessionContext.internalUserId,
                instanceId = networkSession.sessionContext.instanceId,
                ltActivationDataRequest = LTActivationDataRequest(
                    activationOtp = activationOtp,
                    deviceName = networkSession.sessionContext.deviceName,
                    authType = LTEnumAuthType.MOBILE_FIRST_ACTIVATION_CODE,
                    activationUserCode = networkSession.transientContext.activationCode,
                    termsAndCondiationsVersion = termsAndConditionsVersionShown,
                    replacementDeviceIds = emptyList(),
                    srpNewPasswordClientSalt = String(
                        Base64.encode(passwordVerifier.salt ?: byteArrayOf(), Base64.NO_WRAP) ?: byteArrayOf()
                    ),
                    srpNewPasswordClientVerifier = String(
                        Base64.encode(passwordVerifier.verifier ?: byteArrayOf(), Base64.NO_WRAP) ?: byteArrayOf()
                    ),
                    srpAlias = username,
                    backupData = null
                )
            ).also {
                // Runs only when the request succeeds, so the session token is saved before the
                // result reaches the caller.
                saveSessionToken(it.session)
            }
        }
    }

    /**
     * Unlike activateNewUser, the auth type comes from transientContext and backup data from
     * buildBackupRequest, and the replacement ids are passed both to device registration and to
     * the request.
     */
    override suspend fun activateNewMobile(
        activationOtp: String,
        deviceName: String,
        replacementDeviceIds: List<String>
    ): ApiResult<LTActivationSuccesResponse, LTNextStepResponse> {

        val result: ApiResult<LTActivationSuccesResponse, LTNextStepResponse> =
            executeApi(defaultKid = LTJWTHeader.Kid.SRP) {
                // Registration comes before the request, which reads deviceName and the ids from
                // the session context.
                networkSession.registerDevice(deviceName, replacementDeviceIds.toTypedArray())
                activate3FactorAPIClient.userUserIdDeviceInstanceIdActivatePost(
                    userId = networkSession.sessionContext.internalUserId,
                    instanceId = networkSession.sessionContext.instanceId,
                    ltActivationDataRequest = LTActivationDataRequest(
                        activationOtp = activationOtp,
                        deviceName = networkSession.sessionContext.deviceName,
                        authType = networkSession.transientContext.authType,
                        replacementDeviceIds = replacementDeviceIds,
                        backupData = networkSession.buildBackupRequest()
                    )
                ).also {
                    saveSessionToken(it.session)
                }
            }
        // a next step response may still carry a session to keep
        if (result is ApiResult.Failure) {
            // A Failure with no data, or data without a session, saves nothing.
            result.data?.session?.let { sessionData ->
                saveSessionToken(sessionData)
            }
        }
        return result
    }

    /**
     * The kid depends on the type: VTS2_VTS uses SRP, and every other blocked type falls through
     * takeIf to SESSION. A successful response's session is saved, as in the activation calls.
     */
    override suspend fun validate3Factor(
        type: LTEnum3FactorBlockedType,
        otp: String,
        transactionId: String?,
        deeplinkId: String?,
        deeplinkSecretValue: String?
    ): ApiResult<LTActivationSuccesResponse, Any> {
        return executeApi(type.takeIf { it == LTEnum3FactorBlockedType.VTS2_VTS }
            ?.let { LTJWTHeader.Kid.SRP }
            ?: LTJWTHeader.Kid.SESSION) {
            // Replacement ids come from sessionContext.replacedIds, copied to a list, rather than
            // from a parameter.
            associationAPIClient.userUserIdDeviceInstanceId3factorPost(
                networkSession.sessionContext.internalUserId,
                networkSession.sessionContext.instanceId,
                lt3FactorDataRequest = LT3FactorDataRequest(
                    type = type,
                    otp = otp,
                    transactionsId = transactionId,
                    secretValue = deeplinkSecretValue,
                    deeplinkId = deeplinkId,
                    replacementDeviceIds = networkSession.sessionContext.replacedIds.toList(),
                    backupData = networkSession.buildBackupRequest()
                )
            ).also { saveSessionToken(it.session) }
        }
    }

    /**
     * Validates a second factor and applies the backup restore both on success and on a Failure
     * that carries a next-step response; a Failure with null data skips it.
     */
    override suspend fun validate2ndFactor(
        authType: LTEnumAuthType,
        otp: String,
        transactionId: String?,
        backupData: LTBackupRestorationCodesRequest?
    ): ApiResult<LTActivationFirstPayloadResponse, LTNextStepResponse> {
        val result: ApiResult<LTActivationFirstPayloadResponse, LTNextStepResponse> =
            executeApi(defaultKid = LTJWTHeader.Kid.SRP) {
                associationAPIClient.userUserIdAuthentificationValidatePost(
                    userId = networkSession.sessionContext.internalUserId,
                    ltAuthOTPValidateRequest = LTAuthOTPValidateRequest(
                        authType = authType,
                        otp = otp,
                        transactionId = transactionId,
                        backupData = backupData
                    )
                ).also {
                    // Runs only after the post returns, so a thrown request never reaches the
                    // restore from here.
                    networkSession.applyBackupRestore(authType, backupData)
                }
            }
        // Mirrors the success path for next-step failures, so the restore is applied whether the
        // server accepts the factor outright or asks for another step.
        if (result is ApiResult.Failure && result.data != null) {
            networkSession.applyBackupRestore(authType, backupData)
        }
        return result
    }

    /**
     * Sends the OTP with the auth type fixed to SMS_OTP, scoped by both user and instance id.
     */
    override suspend fun validate2ndFactorSMS(otp: String): ApiResult<LTActivationFirstPayloadResponse, Any> {
        return executeApi(defaultKid = LTJWTHeader.Kid.SRP) {
            associationAPIClient.userUserIdDeviceInstanceIdValidateSmsPost(
                networkSession.sessionContext.internalUserId,
                networkSession.sessionContext.instanceId,
                ltAuthOTPValidateRequest = LTAuthOTPValidateRequest(authType = LTEnumAuthType.SMS_OTP, otp = otp)
            )
        }
    }

    /**
     * Sends the device code for the current user and instance with the SRP kid and returns the
     * licence response unchanged.
     */
    override suspend fun identifyLicense(deviceCode: String): ApiResult<LTIdentifyLicenceResponse, Any> {
        return executeApi(defaultKid = LTJWTHeader.Kid.SRP) {
            activationAPIClient.identifyLicence(
                networkSession.sessionContext.internalUserId,
                networkSession.sessionContext.instanceId,
                ltIdentifyLicenceRequest = LTIdentifyLicenceRequest(deviceCode)
            )
        }
    }

    /**
     * Fetches the pending second-factor transaction with the SRP kid, keyed only by user id and
     * device type.
     */
    override suspend fun get2ndFactorTransaction(deviceType: LTEnumDeviceType): ApiResult<LTTransactionPayloadDataResponse, Any> {
        return executeApi(defaultKid = LTJWTHeader.Kid.SRP) {
            associationAPIClient.userUserIdAuthentificationGetTransactionGet(
                userId = networkSession.sessionContext.internalUserId,
                deviceType = deviceType,
                any2PushCompatible = true, // always request otp
                needBase64Image = false // always do not request charlie data
            )
        }
    }

    /**
     * Uses the SESSION kid, unlike the second-factor transaction fetch, and looks up the
     * transaction by deeplink id.
     */
    override suspend fun get3FactorDeeplinkTransaction(deeplinkId: String): ApiResult<LTTransactionPayloadDataResponse, Any> {
        return executeApi(defaultKid = LTJWTHeader.Kid.SESSION) {
            associationAPIClient.userUserIdDeeplinkDeeplinkidTransactionGet(
                networkSession.sessionContext.internalUserId,
                deeplinkId
            )
        }
    }

    /**
     * SMS resends use the SRP kid; every other type uses SESSION. The type's value is sent as the
     * flow, and the response body is discarded in favour of true.
     */
    override suspend fun resendFactor(type: ResentFactorType): ApiResult<Boolean, Any> {
        return executeApi(
            defaultKid = type.takeIf { it == ResentFactorType.SMS }
                ?.let { LTJWTHeader.Kid.SRP }
                ?: LTJWTHeader.Kid.SESSION
        ) {
            associationAPIClient.userUserIdDeviceInstanceIdResendFlowGet(
                userId = networkSession.sessionContext.internalUserId,
                instanceId = networkSession.sessionContext.instanceId,
                flow = type.value
            )
            true
        }
    }
}
