/*
 * Backs an activation-code entry screen. It reads request parameters from a Bundle, holds
 * observable fields the layout binds to, checks the activation code and captcha, and submits them
 * through ActivationService. sendActivationCode first runs refreshSendEnabled, which chains
 * validateFields and validateInputs, and sends a request only when sendEnabled ends up true. The
 * server result either sets a Success state or goes to handleActivationResult, which sets field
 * errors, resets the captcha and updates captchaRequired. arguments must be assigned before any
 * argument getter is read.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.activationcode

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.SydaRenMobile.R
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.impl.ActivationRequest
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.ActivationState
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.AuthCodeValidator
import com.sydaren.mobile.impl.CaptchaValidator
import com.sydaren.mobile.impl.MessageFormatter
import javax.inject.Inject
import com.sydaren.mobile.impl.o3
import com.sydaren.mobile.impl.xd0
import com.sydaren.mobile.mvvm.LoadingViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import lyfcvhmk.x

/**
 * ActivationState is the type pushed into the inherited state, and withLoading and launch come
 * from LoadingViewModel.
 */
internal class Model @Inject constructor(val context: Context,
                                      private val activationRepository: ActivationService,
                                      val messageFormatter: MessageFormatter,
                                      val codeValidator: AuthCodeValidator,
                                      val captchaValidator: CaptchaValidator) : LoadingViewModel<ActivationState>() {

    companion object

    //region Arguments retrieval
    var arguments: Bundle? = null
    /**
     * Each argument getter reads the Bundle again on every access and throws NullPointerException
     * if arguments is null or the key is absent.
     */
    private val activationData: ActivationData
            get() = arguments?.getParcelable(x.a(24001))!!
    private val loginName: String
        get() = arguments?.getString(x.a(24002))!!
    private val secondaryArg: String
        get() = arguments?.getString(x.a(24003))!!
    val tertiaryArg: String
        get() = arguments?.getString(x.a(24004))!!
    //endregion

    //region UI model
    val sendEnabled = ObservableBoolean(false)
    val activationCode = ObservableField(x.a(24000))
    val codeError = ObservableField(x.a(24000))
    val captchaRequired = xd0(false)
    val showCaptcha = ObservableBoolean(false)
    val validityInfo = ObservableField(x.a(24000))
    val captchaCode = ObservableField(x.a(24000))
    val captchaError = ObservableField(x.a(24000))
    //endregion

    override fun onApiError(error: ApiError) {
        state.o(ActivationState.Error(error))
    }

    override fun onFailure(e: Throwable) {
        state.o(ActivationState.Failure(e))
    }

    /**
     * Sets the informative message about activation code validity.
     */
    private fun updateValidityInfo() {
        // Reads tertiaryArg, so this throws when arguments lacks that key.
        validityInfo.set(messageFormatter.format(tertiaryArg))
    }

    /**
     * Sends the activation code to the activation server for validation.
     */
    fun sendActivationCode() = launch(start = CoroutineStart.UNDISPATCHED) {
        // Passing true reports empty fields as errors before any network call, so the check below
        // sees a fully validated result.
        refreshSendEnabled(true)
        if (!sendEnabled.get()) {
            return@launch
        }

        // A null or empty captcha is sent as null instead of as its text.
        val requestData = ActivationRequest(
                activationData,
                loginName,
                activationCode.get()!!,
                secondaryArg,
                if (captchaCode.get().isNullOrEmpty()) null else captchaCode.get()!!)

        val job = activationRepository.sendActivationCode(requestData)
        // Inside the block, a success carrying data becomes Success, any error goes to
        // handleActivationResult, and a result with neither throws.
        withLoading(job) {
            if (it.isSuccess && it.data != null) {
                state.m(ActivationState.Success(it.data!!))
            } else if (it.error != null) {
                handleActivationResult(it.error!!)
            } else {
                throw Exception(x.a(1720))
            }
        }
    }

    /**
     * Updates the code and captcha fields according to the error code returned by the server.
     */
    private fun handleActivationResult(error: ApiError) {
        // The three when blocks run independently, so one code can set several things; for example
        // x.a(24005) sets the code error, resets the captcha and requires it in a single call.
        when (error.code) {
            x.a(24006),
            x.a(24005) -> {
                codeError.set(context.getString(R.string.online_activation_code_error_incorrect))
            }
        }

        // Every listed code clears the captcha text, but only x.a(24008) keeps an error message on
        // the captcha field.
        when (error.code) {
            x.a(24008) -> {
                captchaCode.set(x.a(24007))
                captchaError.set(context.getString(R.string.online_activation_code_error_captcha_invalid))
            }
            x.a(24006),
            x.a(24009),
            x.a(24005) -> {
                captchaCode.set(x.a(24007))
                captchaError.set(null)
            }
        }

        // Every code handled in the blocks above appears here too, so only codes listed nowhere
        // reach the Error state.
        when (error.code) {
            x.a(24009) -> {
                captchaRequired.m(true)
                updateValidityInfo()
            }
            x.a(24005) -> {
                captchaRequired.m(true)
                updateValidityInfo()
            }
            x.a(24008) -> {
                captchaRequired.m(true)
                updateValidityInfo()
            }
            x.a(24006) -> {
                captchaRequired.m(false)
            }
            else -> state.m(ActivationState.Error(error))
        }
    }

    /**
     * Validates the activation code and, when required, the captcha code.
     *
     * @return `true` iff activation and captcha codes are valid
     */
    fun validateInputs(): Boolean {
        val code = activationCode.get()

        // An empty code passes this character check, so emptiness is reported by validateFields
        // and not as a bad-character error; a null code falls to the else branch.
        if (code != null && (TextUtils.isEmpty(code) || codeValidator.isValid(code))) {
            codeError.set(x.a(24010))
            // The captcha is checked only when captchaRequired.f() returns true; a null result
            // skips it.
            if (captchaRequired.f() == true) {
                val cpt = captchaCode.get()
                if (cpt != null && (TextUtils.isEmpty(cpt) || captchaValidator.isValid(cpt))) {
                    captchaError.set(x.a(24010))
                } else {
                    captchaError.set(context.getString(R.string.online_activation_code_error_captcha_invalid))
                    return false
                }
            }

            // validateFields(false) still fails on empty fields but leaves the error texts just
            // cleared untouched.
            return validateFields(false)
        } else {
            codeError.set(context.getString(R.string.online_activation_code_error_must_contain_authorized_characters))
            return false
        }
    }

    @o3
    override fun i() {
        super.i()
    }

    /**
     * Refreshes the state of the item responsible for sending the activation code with respect to
     * current state of the input.
     *
     * @param validate specifies whether empty fields are checked and reported first.
     */
    fun refreshSendEnabled(validate: Boolean) {
        // With validate false, empty fields still disable sending through validateInputs, but no
        // empty-field message is shown.
        if (validate && !validateFields(true)) {
            sendEnabled.set(false)
            return
        }

        sendEnabled.set(validateInputs())
    }

    /**
     * Checks that the required fields are not empty, reporting errors when [validate] is set.
     */
    private fun validateFields(validate: Boolean): Boolean {
        // A null field value is replaced before the emptiness check, so the check never fails on
        // null.
        val code = activationCode.get() ?: x.a(24014)
        if (code.isEmpty()) {
            if (validate) {
                codeError.set(context.getString(R.string.empty_field))
            }
            return false
        }

        val cpt = captchaCode.get() ?: x.a(24014)
        // A null captchaRequired value counts as not required.
        if ((captchaRequired.f() ?: false) && cpt.isEmpty()) {
            if (validate) {
                captchaError.set(context.getString(R.string.empty_field))
            }
            return false
        }

        return true
    }

    fun onSendClicked() {
        sendActivationCode()
    }

    /**
     * Resets the value and the error of the captcha field.
     */
    fun resetCaptcha() {
        // The validity message is refreshed after the reset, which needs arguments to be set.
        captchaCode.set(x.a(24011))
        captchaError.set(null)
        updateValidityInfo()
    }

    fun clearState() {
    }
}
