/*
 * Runs the authentication step of online device activation. It checks the user id, password and
 * OTP fields bound to the screen, then runs a chain of coroutines: log in, optionally create a
 * transaction, validate the OTP, pick or reuse a slot, and start activation. Each stage launches
 * the next from inside its collectLoading callback, and every outcome or error is posted to
 * authResult as a ReplacementState. setArguments must run before submit, because the device name,
 * device id and username are read from the stored Bundle each time they are used.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.authentication

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.SydaRenMobile.R
import com.sydaren.mobile.api.model.DeviceActivationDataDTO
import com.sydaren.mobile.errorHandler.OnlineError
import com.sydaren.mobile.impl.ActivationRequest
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.DeviceRepository
import com.sydaren.mobile.impl.LoginRequest
import com.sydaren.mobile.impl.OtpValidator
import com.sydaren.mobile.impl.PasswordForm
import com.sydaren.mobile.impl.EmojiValidator as PasswordValidator
import com.sydaren.mobile.impl.ReplacementModeResolver
import com.sydaren.mobile.impl.ReplacementRequest
import com.sydaren.mobile.impl.ReplacementResult
import com.sydaren.mobile.impl.ReplacementState
import com.sydaren.mobile.impl.ReplacementState.ChallengeRequired
import com.sydaren.mobile.impl.ReplacementState.Failure
import com.sydaren.mobile.impl.ReplacementState.ManualReplacement
import com.sydaren.mobile.impl.ReplacementState.ServerError
import com.sydaren.mobile.impl.ReplacementState.Success
import com.sydaren.mobile.impl.SlotRequest
import com.sydaren.mobile.impl.TokenProvider
import com.sydaren.mobile.impl.RegexValidator2 as UserIdValidator
import com.sydaren.mobile.impl.ValidateOtpRequest
import com.sydaren.mobile.impl.fetchAuthData
import com.sydaren.mobile.impl.image
import com.sydaren.mobile.mvvm.LoadingViewModel
import com.sydaren.mobile.ui.onlineActivation.device.DeviceType
import com.sydaren.mobile.ui.onlineActivation.device.ReplacementMode
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import strings.StringDecoder

class Model @Inject constructor(
    private val userRepository: ActivationService,
    private val slotRepository: DeviceRepository,
    private val deviceRepository: TokenProvider,
    private val userIdValidator: UserIdValidator,
    private val otpValidator: OtpValidator,
    private val passwordValidator: PasswordValidator,
    private val appContext: Context,
) : LoadingViewModel<ReplacementState>() {

    /**
     * Read on every access by the deviceName, deviceId and username getters; while null, each
     * getter returns its decoded fallback.
     */
    private var arguments: Bundle? = null
    /**
     * Set only by applyTransaction; when it is non-null, submit on an OTP device goes straight to
     * validateOtp with it instead of logging in again.
     */
    private var transaction: LTTransactionPayloadDataResponse? = null

    /**
     * Written by updateCanContinue and cleared by applyTransaction; checkPassword and validateOtp
     * re-run validation and stop silently when this ends up false.
     */
    val canContinue = ObservableBoolean(false)
    val userIdEmpty = ObservableBoolean(false)
    /**
     * True for devices that DeviceType.isOtp rejects, and forced true once a transaction is
     * applied; validateInputs demands a non-empty OTP only while this is set.
     */
    val otpRequired = ObservableBoolean(false)

    /**
     * Passed to fetchAuthData by both checkPassword and validateOtp.
     */
    private val authStore = PasswordForm()
    val userIdField = ObservableField<String>(StringDecoder.decode(34220))
    val userIdError = ObservableField<String>(StringDecoder.decode(34220))
    val passwordField = ObservableField<String>(StringDecoder.decode(34220))
    val passwordError = ObservableField<String>(StringDecoder.decode(34220))
    val otpField = ObservableField<String>(StringDecoder.decode(34220))
    val otpError = ObservableField<String>(StringDecoder.decode(34220))

    val deviceImage = ObservableField<Drawable>()

    /**
     * Single outcome channel for the screen: ServerError, Failure, ManualReplacement,
     * ChallengeRequired or Success.
     */
    val authResult = MutableLiveData<ReplacementState?>()

    fun onSetup() {
    }

    override fun shouldDelayHide() = false

    /**
     * Checks format in the order user id, password, OTP and returns at the first failure, so later
     * error fields keep their previous text. A null value fails, but an empty string passes: for
     * example, userId "" clears the user id error here, and emptiness is left to validateInputs.
     */
    private fun validateCredentials(): Boolean {
        val userId = userIdField.get()
        val validUserId = userId != null && (userId.isEmpty() || userIdValidator.matches(userId))
        if (validUserId) {
            userIdError.set(StringDecoder.decode(34234))
        } else {
            userIdError.set(appContext.getString(R.string.online_activation_user_id_typed_value_error_title))
            return false
        }

        val password = passwordField.get()
        val validPass = password != null && (password.isEmpty() || passwordValidator.matches(password))
        if (validPass) {
            passwordError.set(StringDecoder.decode(34234))
        } else {
            passwordError.set(appContext.getString(R.string.error_invalid_password))
            return false
        }

        // The OTP format is checked only when the device is not an OTP device, matching the
        // initial otpRequired value.
        if (!isOtpDevice()) {
            val otp = otpField.get()
            val validOtp = otp != null && (otp.isEmpty() || otpValidator.matches(otp))
            if (validOtp) {
                otpError.set(StringDecoder.decode(34234))
            } else {
                otpError.set(appContext.getString(R.string.online_activation_authentication_error_otp_invalid))
                return false
            }
        }
        return true
    }

    /**
     * Treats null fields as the decoded fallback and sets the empty_field message on the first
     * empty field only. It never clears errors; clearing happens in validateCredentials.
     */
    private fun validateInputs(): Boolean {
        val userId = userIdField.get() ?: StringDecoder.decode(34221)
        if (userId.isEmpty()) {
            userIdError.set(appContext.getString(R.string.empty_field))
            return false
        }

        val pass: String = passwordField.get() ?: StringDecoder.decode(34221)
        if (pass.isEmpty()) {
            passwordError.set(appContext.getString(R.string.empty_field))
            return false
        }

        val otp = otpField.get() ?: StringDecoder.decode(34221)
        // An empty OTP is accepted while otpRequired is false.
        if (otpRequired.get() && otp.isEmpty()) {
            otpError.set(appContext.getString(R.string.empty_field))
            return false
        }
        return true
    }

    private fun isOtpDevice() = DeviceType.isOtp(deviceName)

    /**
     * Looked up on each use, so a later setArguments call changes the routing in submit and
     * isOtpDevice.
     */
    private val deviceName
        get() = arguments?.getString(StringDecoder.decode(13926)) ?: StringDecoder.decode(34226)

    private val deviceId
        get() = arguments?.getString(StringDecoder.decode(34228)) ?: StringDecoder.decode(34229)

    private val username
        get() = arguments?.getString(StringDecoder.decode(34231)) ?: StringDecoder.decode(34232)

    /**
     * Routes by device type and stored transaction. On an OTP device the first submit runs
     * checkPassword, then login, then createTransactionForLogin, then applyTransaction; the next
     * submit finds the transaction and calls validateOtp with it. A non-OTP device sends the
     * password and OTP together through validateOtp(null).
     */
    fun submit() {
        if (isOtpDevice() && transaction != null) {
            validateOtp(transaction)
        } else if (isOtpDevice()) {
            checkPassword()
        } else {
            validateOtp(null)
        }
    }

    /**
     * Prefills the editable user id from the Bundle, records whether it arrived empty, and sets
     * the starting OTP requirement.
     */
    fun setArguments(arguments: Bundle?) {
        this.arguments = arguments
        userIdField.set(username)
        userIdEmpty.set(username.isEmpty())
        otpRequired.set(!isOtpDevice())
    }

    /**
     * With a transaction, it shows the transaction's image, requires an OTP and disables continue
     * until the user types it. With null, it clears the image and restores the device-type default
     * for otpRequired.
     */
    private fun applyTransaction(transaction: LTTransactionPayloadDataResponse?) {
        this.transaction = transaction
        transaction?.let {
            deviceImage.set(BitmapDrawable(appContext.resources, it.image))
            otpRequired.set(true)
            canContinue.set(false)
        } ?: run {
            deviceImage.set(null)
            otpRequired.set(!isOtpDevice())
        }
    }

    /**
     * With checkInputs false only the format checks run, and empty strings pass them, so an empty
     * form can enable continue. The submit paths pass true, so empty fields are rejected there.
     */
    fun updateCanContinue(checkInputs: Boolean) {
        if (checkInputs && !validateInputs()) {
            canContinue.set(false)
            return
        }
        canContinue.set(validateCredentials())
    }

    /**
     * UNDISPATCHED makes the coroutine run on the calling thread until its first suspension, so
     * the validation and the canContinue check happen before submit returns. A null from
     * fetchAuthData ends the flow without posting a result.
     */
    private fun checkPassword() = launch(start = CoroutineStart.UNDISPATCHED) {
        updateCanContinue(true)
        if (!canContinue.get()) return@launch

        val authData = fetchAuthData(userRepository, authStore) ?: return@launch

        // The password is encrypted with the fetched key and sent with that key's keyId.
        val login = LoginRequest(
            authData.keyId,
            userIdField.get() ?: StringDecoder.decode(11330),
            authData.encrypt(passwordField.get() ?: StringDecoder.decode(11330))
        )
        userRepository.login(login).collectLoading(::onError) {
            if (it.isSuccessful) {
                // After a successful login, a non-OTP device validates at once, while an OTP
                // device first needs a server transaction.
                if (!isOtpDevice()) {
                    validateOtp(null)
                } else
                    createTransactionForLogin()
            } else {
                val ek = it.error ?: throw Exception(StringDecoder.decode(40876))
                authResult.value = ServerError(ek)
            }
        }
    }

    private fun createTransactionForLogin() = launch(start = CoroutineStart.UNDISPATCHED) {
        userRepository.createTransaction(userIdField.get() ?: StringDecoder.decode(35582), deviceName).collectLoading(::onError) {
            val result = it.data
            // A response counts as usable only if it succeeded, carries data, and that data has a
            // transactionId.
            if (result != null && it.isSuccessful && result.transactionId != null) {
                if (!isOtpDevice()) {
                    validateOtp(result)
                } else {
                    applyTransaction(result)
                }
            } else {
                val ek = it.error ?: throw Exception(StringDecoder.decode(14687))
                authResult.value = ServerError(ek)
            }
        }
    }

    private fun validateOtp(result: LTTransactionPayloadDataResponse?) =
        launch(start = CoroutineStart.UNDISPATCHED) {
            updateCanContinue(true)
            if (!canContinue.get()) return@launch

            val authData = fetchAuthData(userRepository, authStore) ?: return@launch

            // The password and OTP are encrypted with the same fetched key and sent with its
            // keyId. The username comes from the editable field, which setArguments fills.
            val request = ValidateOtpRequest(
                authData.keyId,
                userIdField.get() ?: username,
                authData.encrypt(passwordField.get() ?: StringDecoder.decode(9540)),
                authData.encrypt(otpField.get() ?: StringDecoder.decode(9540)),
                deviceName,
                result?.transactionId
            )
            userRepository.validateOtp(request).collectLoading(::onError) {
                val data = it.data
                // A failed call or missing data both become ServerError, using the error the
                // response carries.
                if (!it.isSuccessful || data == null) {
                    val ek = it.error ?: throw Exception(StringDecoder.decode(28831))
                    authResult.value = ServerError(ek)
                    return@collectLoading
                }

                // The server response picks the path. Manual replacement ends here with
                // ManualReplacement. Auto replacement builds the request locally from the
                // resolver's data plus the identification code. Add-new asks the server for a slot
                // through getUnusedOrCreateNewSlot.
                val identificationCode = when (ReplacementModeResolver.modeOf(data)) {
                    ReplacementMode.MANUAL_REPLACEMENT -> {
                        authResult.value = ManualReplacement(data)
                        return@collectLoading
                    }
                    ReplacementMode.AUTO_REPLACEMENT -> ReplacementModeResolver.dataOf(data).let {
                        ReplacementRequest(it, data.identificationCode)
                    }
                    ReplacementMode.ADD_NEW -> getUnusedOrCreateNewSlot(data)
                }
                checkConfirmationCode(identificationCode ?: throw Exception(StringDecoder.decode(28830)))
            }
        }

    /**
     * Starts activation with the activation data, the slot id that slotRepository maps from the
     * request's deviceKey, and the token from deviceRepository.
     */
    private fun checkConfirmationCode(identificationCodeDTO: ReplacementRequest) =
        launch(start = CoroutineStart.UNDISPATCHED) {
            val secret = identificationCodeDTO.activationData
            val slotId = slotRepository.getSlotId(identificationCodeDTO.deviceKey)
            val token = deviceRepository.getToken()
            val request = ActivationRequest(secret, slotId, token)
            userRepository.startActivation(request, false).collectLoading(::onError) {
                val data = it.data
                if (!it.isSuccessful || data == null) {
                    val error = it.error ?: throw Exception(StringDecoder.decode(11379))
                    // Error codes arrive as strings, so the OnlineError codes are compared through
                    // toString. Only these two codes, and only when a deep link is present, lead
                    // to ChallengeRequired; every other case reports just the code.
                    if (error.code == OnlineError.LTEC_SHORT_ACTIVATION_LOCKED.code.toString() || error.code == OnlineError.ACTIVATION_NEED_DEEP_LINK.code.toString()) {
                        val deepLink = error.deepLink
                        if (deepLink != null) {
                            authResult.value = ChallengeRequired(identificationCodeDTO, deepLink)
                        } else {
                            authResult.value = ServerError(ApiError(error.code))
                        }
                    } else {
                        authResult.value = ServerError(ApiError(error.code))
                    }
                    return@collectLoading
                }

                // Success pairs the request that was sent with the activation response.
                authResult.value = Success(ReplacementResult(identificationCodeDTO, data))
            }
        }

    /**
     * The value returned from the collectLoading block becomes the result: the slot response on
     * success, or null after a ServerError has been posted.
     */
    suspend fun getUnusedOrCreateNewSlot(dto: DeviceActivationDataDTO): ReplacementRequest? {
        val request = SlotRequest(
            dto.data, dto.identificationCode, deviceId
        )
        return userRepository.requestSlot(request)
            .collectLoading(::onError) {
                val data = it.data
                if (!it.isSuccessful || data == null) {
                    val ek = it.error ?: throw Exception(StringDecoder.decode(30999))
                    authResult.value = ServerError(ek)
                    return@collectLoading null
                }

                data
            }
    }

    /**
     * Passed to each collectLoading call as its error callback; it wraps the Throwable as Failure.
     */
    fun onError(e: Throwable) {
        authResult.value = Failure(e)
    }

    fun onServerError(ek: ApiError) {
        authResult.value = ServerError(ek)
    }
}
