/*
 * Declares the suspend calls available before a session exists, each answering with an ApiResult
 * whose second type names the error payload. The captcha-protected activation calls type it as
 * captcha data, the activation and main second-factor calls as a next-step response, and the rest
 * leave it as Any. Several validation calls take nullable ids or data, so one signature serves
 * more than one variant of a step.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.core.model.ResentFactorType
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTBackupRestorationCodesRequest
import com.sydaren.mobile.api.generated.models.LTCaptchatDataResponse
import com.sydaren.mobile.api.generated.models.LTChallengeQuestions
import com.sydaren.mobile.api.generated.models.LTChallengeQuestionsAnswer
import com.sydaren.mobile.api.generated.models.LTEnum3FactorBlockedType
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceResponse
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequestGps
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyResponse
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.CaptchaUserCode

/** The calls of the login and activation flows, made before the device holds a session. */
interface UnauthenticatedApi {
    /**
     * gpsData is nullable, so a login can be sent without location data.
     */
    suspend fun login(userId: String, password: String, gpsData: LTValidateSessionKeyRequestGps?): ApiResult<LTValidateSessionKeyResponse, Any>

    suspend fun refreshCaptchaActivationCode(): ApiResult<LTActivationFirstPayloadResponse, LTCaptchatDataResponse>

    /**
     * captcha is nullable, and a failure carries captcha data, the same as
     * refreshCaptchaActivationCode.
     */
    suspend fun checkActivationCode(activationCode: String, captcha: CaptchaUserCode?): ApiResult<LTActivationFirstPayloadResponse, LTCaptchatDataResponse>

    /**
     * Takes exactly three answers, one per parameter.
     */
    suspend fun setChallengeQuestions(first: LTChallengeQuestionsAnswer, second: LTChallengeQuestionsAnswer, third: LTChallengeQuestionsAnswer): ApiResult<Boolean, Any>

    suspend fun getChallengeQuestionsSet(): ApiResult<LTChallengeQuestions, Any>

    /**
     * The terms-and-conditions version may be null, and a failure carries a next-step response.
     */
    suspend fun activateNewUser(activationOtp: String, termsAndConditionsVersionShown: String?, newPassword: String, deviceName: String): ApiResult<LTActivationSuccesResponse, LTNextStepResponse>

    suspend fun activateNewMobile(activationOtp: String, deviceName: String, replacementDeviceIds: List<String>): ApiResult<LTActivationSuccesResponse, LTNextStepResponse>

    suspend fun validate3Factor(type: LTEnum3FactorBlockedType, otp: String, transactionId: String?, deeplinkId: String?, deeplinkSecretValue: String?): ApiResult<LTActivationSuccesResponse, Any>

    /**
     * Unlike validate2ndFactorSMS, this call types its error as a next-step response and accepts
     * optional transaction and backup data.
     */
    suspend fun validate2ndFactor(authType: LTEnumAuthType, otp: String, transactionId: String?, backupData: LTBackupRestorationCodesRequest?): ApiResult<LTActivationFirstPayloadResponse, LTNextStepResponse>

    suspend fun validate2ndFactorSMS(otp: String): ApiResult<LTActivationFirstPayloadResponse, Any>

    suspend fun identifyLicense(deviceCode: String): ApiResult<LTIdentifyLicenceResponse, Any>

    suspend fun get2ndFactorTransaction(deviceType: LTEnumDeviceType): ApiResult<LTTransactionPayloadDataResponse, Any>

    suspend fun get3FactorDeeplinkTransaction(deeplinkId: String): ApiResult<LTTransactionPayloadDataResponse, Any>

    suspend fun resendFactor(type: ResentFactorType): ApiResult<Boolean, Any>
}

/**
 * Gives the same interface a second name, and the two can be used interchangeably.
 */
typealias LTUnauthenticatedAPI = UnauthenticatedApi
