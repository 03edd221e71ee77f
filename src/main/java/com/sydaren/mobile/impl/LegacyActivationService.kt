package com.sydaren.mobile.impl

import android.util.Base64
import com.sydaren.mobile.api.core.NetworkSession
import com.sydaren.mobile.api.core.model.ResentFactorType
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyResponse
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.DeviceActivationDataDTO
import com.sydaren.mobile.api.model.ServerPublicKey
import io.reactivex.Single
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.interfaces.RSAPublicKey
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle

/**
 * The activation calls of the legacy online activation steps, awaited as RxJava results. (The
 * coroutine client in ActivationService.kt is another generation with other calls.)
 */
interface ActivationService {
    fun requestSmsOtp(request: ActivationRequest): Single<ServiceResponse<Boolean>>
    fun requestEmailOtp(request: EmailOtpRequest): Single<ServiceResponse<Boolean>>
    fun getServerPublicKey(): Single<ServiceResponse<ServerPublicKey>>
    fun login(request: LoginRequest): Single<ServiceResponse<LTValidateSessionKeyResponse>>
    fun createTransaction(userId: String, deviceType: String): Single<ServiceResponse<LTTransactionPayloadDataResponse>>
    fun validateOtp(request: ValidateOtpRequest): Single<ServiceResponse<DeviceActivationDataDTO>>
    fun requestSlot(request: SlotRequest): Single<ServiceResponse<ReplacementRequest>>
    fun startActivation(request: ActivationRequest, retry: Boolean): Single<ServiceResponse<ActivationPayload>>
    fun createVtsTransaction(data: ActivationData): Single<ServiceResponse<LTTransactionPayloadDataResponse>>
    fun validateTransaction(request: ValidationRequest): Single<ServiceResponse<ActivationPayload>>
}

/** The legacy calls over the LT client of the login flow, which keeps the user and device ids in [session]. */
class LtActivationService(private val api: UnauthenticatedApi, private val session: NetworkSession) : ActivationService, DeviceRepository {
    /** The private halves of the keys handed out by [getServerPublicKey], by key id. */
    private val keys = ConcurrentHashMap<String, PrivateKey>()

    override fun requestSmsOtp(request: ActivationRequest) = rxSingle { api.resendFactor(ResentFactorType.SMS).toResponse() }
    override fun requestEmailOtp(request: EmailOtpRequest) = rxSingle { api.resendFactor(ResentFactorType.EMAIL).toResponse() }

    /**
     * The LT backend takes the password as an SRP proof, not encrypted with a server key: this
     * service is the receiving end of the legacy encryption and hands the LT client the plain text.
     */
    override fun getServerPublicKey() = rxSingle {
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val keyId = UUID.randomUUID().toString()
        keys[keyId] = pair.private
        val key = pair.public as RSAPublicKey
        ServiceResponse(ServerPublicKey(key.publicExponent.toString(16), key.modulus.toString(16), keyId), null, true)
    }

    override fun login(request: LoginRequest) = rxSingle { api.login(request.userId, decrypt(request.keyId, request.password), null).toResponse() }
    override fun createTransaction(userId: String, deviceType: String) = rxSingle { api.get2ndFactorTransaction(LTEnumDeviceType.decode(deviceType)!!).toResponse() }
    override fun validateOtp(request: ValidateOtpRequest) = Single.error<ServiceResponse<DeviceActivationDataDTO>>(noSlotService())
    override fun requestSlot(request: SlotRequest) = Single.error<ServiceResponse<ReplacementRequest>>(noSlotService())
    override fun startActivation(request: ActivationRequest, retry: Boolean) = Single.error<ServiceResponse<ActivationPayload>>(noSlotService())
    override suspend fun getSlotId(identificationCode: String): String = throw noSlotService()

    /** The VTS transaction is the second-factor transaction of the user's other device (DPM). */
    override fun createVtsTransaction(data: ActivationData) = rxSingle { api.get2ndFactorTransaction(LTEnumDeviceType.DPM).toResponse() }

    /** The device's code answers the transaction; the activation then goes on in the session the login opened. */
    override fun validateTransaction(request: ValidationRequest) = rxSingle {
        val answer = api.validate2ndFactor(LTEnumAuthType.DPM, decrypt(request.keyId, request.otp), request.transactionId, null).toResponse()
        val payload = answer.data?.let {
            ActivationPayload(session.transientContext.srpSessionId()!!, it.activationPayload1, session.sessionContext.instanceId)
        }
        ServiceResponse(payload, answer.error, answer.isSuccessful)
    }

    private fun decrypt(keyId: String, text: String): String = with(Cipher.getInstance("RSA/ECB/PKCS1Padding")) {
        init(Cipher.DECRYPT_MODE, keys.getValue(keyId))
        String(doFinal(Base64.decode(text, Base64.NO_WRAP)), Charsets.UTF_8)
    }

    /**
     * The legacy device-slot calls fail with this: the LT backend answers a second factor with a
     * Digipass activation payload or a next step, not with the slot data they return, and has no
     * slot calls.
     */
    private fun noSlotService() = UnsupportedOperationException("The LT backend has no legacy device-slot service")
}

/** The server's key for typed secrets: what [encrypt] gives goes out with [keyId]. */
class EncryptionKey(val keyId: String, private val encryptor: PasswordForm.Encryptor) {
    fun encrypt(text: String): String = encryptor.encrypt(text)
}

/** Fetches the server's key into [form]; null when the server gives none. */
suspend fun fetchAuthData(service: ActivationService, form: PasswordForm): EncryptionKey? =
    service.getServerPublicKey().await().data?.let { EncryptionKey(it.keyId, form.create(it.modulus, it.exponent)) }

/** One answer of the legacy activation calls: [data], or the backend's [error]. */
class ServiceResponse<T>(val data: T?, val error: ApiError?, val isSuccessful: Boolean)

/** A failure keeps the server's error code; a lost connection and the like carry no error. */
fun <T : Any> ApiResult<T, *>.toResponse(): ServiceResponse<T> = when (this) {
    is ApiResult.Success -> ServiceResponse(value, null, true)
    is ApiResult.Failure -> ServiceResponse(null, ApiError(error.code.toString()), false)
    else -> ServiceResponse(null, null, false)
}

