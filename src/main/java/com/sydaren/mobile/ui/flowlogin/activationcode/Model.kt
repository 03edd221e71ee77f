/*
 * Drives the activation-code entry screen, where a user submits a code and answers a captcha if
 * the server asks for one. submit() validates the form and calls the unauthenticated API. A
 * success posts an ActivationResult.Success, and an alternative response switches the screen into
 * captcha mode. Other results go to the base class's handleApiResult. The captchaId field is
 * shared by these paths: applyCaptcha sets it, and submit() reads it to decide whether to attach a
 * captcha answer. clearCaptchaAndReload() resets the captcha entry and fetches a new image.
 */
package com.sydaren.mobile.ui.flowlogin.activationcode

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.UnauthenticatedApi
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTCaptchatDataResponse
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.biometric.Biometric
import com.sydaren.mobile.impl.ActivationCodeValidator
import com.sydaren.mobile.impl.ActivationResult
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.CaptchaAnswer
import com.sydaren.mobile.impl.CaptchaValidator
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.FormValidator
import javax.inject.Inject
import com.sydaren.mobile.impl.Resource
import com.sydaren.mobile.mvvm.LoadingAPIViewModel

import strings.StringTable

class Model @Inject constructor(
    context: ContextWrapper,
    private val ltUnauthenticatedAPI: UnauthenticatedApi,
    private val biometricsHandler: Biometric.BiometricsHandler,
    activationCodeValidator: ActivationCodeValidator,
    captchaValidator: CaptchaValidator
) : LoadingAPIViewModel<Resource<ActivationResult>>(context) {
    /**
     * Stays null until the server first answers with a captcha, so early submissions carry no
     * captcha answer.
     */
    private var captchaId: String? = null

    val activationCodeInput = ObservableField<String>(StringTable.get(35491))
    val activationCodeError = ObservableField<String>(StringTable.get(35491))
    /**
     * Only applyCaptcha sets this, to true, when a captcha has to be shown.
     */
    val captchaReady = EventLiveData<Boolean>(false)
    val busy = ObservableBoolean(false)

    // Captcha related fields
    val captchaImage = ObservableField<Drawable>()
    val captchaInput = ObservableField(StringTable.get(35491))
    val captchaError = ObservableField(StringTable.get(35491))
    /**
     * Each field links an input to its error field, a validator and the message resource shown
     * when validation fails.
     */
    val formValidator = FormValidator(
            context,
            listOf(
                    FormValidator.Field(activationCodeInput, activationCodeError,
                            true,
                            activationCodeValidator,
                            R.string.activation_code_error_must_contain_authorized_characters),
                    FormValidator.Field(captchaInput, captchaError,
                            false,
                            captchaValidator,
                            R.string.error_api_4)
            ))

    override fun onInit() {
    }

    override fun showError(error: LTError) {
        // Errors are posted to the same result stream as successes, wrapped as
        // ActivationResult.Error.
        result.value = Event(ActivationResult.Error(error))
    }

    private fun postActivationResult(data: LTActivationFirstPayloadResponse) {
        // The biometric status is read at the moment the result is posted, not when the screen
        // opens.
        result.value = Event(ActivationResult.Success(data.activationPayload1, biometricsHandler.status.toStatus()))
    }

    private fun applyCaptcha(captchaNeeded: LTCaptchatDataResponse) {
        captchaReady.value = true
        this.captchaId = captchaNeeded.id
        // The captcha image arrives as Base64 text and is decoded to bytes, then to a bitmap for
        // the view.
        var imageBytes = Base64.decode(captchaNeeded.image, Base64.DEFAULT)
        var decodedByte = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        captchaImage.set(BitmapDrawable(appContext.resources, decodedByte))
    }

    fun submit() {
        launchLoading(ltUnauthenticatedAPI) {
            // An invalid form ends the coroutine block early, so no request is sent.
            if (!formValidator.isValid()) {
                return@launchLoading
            }

            // An answer is attached only when a captcha id has been stored and the captcha input
            // is non-null.
            val captchaAnswer = if (captchaId != null && captchaInput.get() != null)
                CaptchaAnswer(captchaId ?: StringTable.get(25921), captchaInput.get() ?: StringTable.get(25921)) else null
            val activationResponse = ltUnauthenticatedAPI.checkActivationCode(activationCodeInput.get()!!, captchaAnswer)
            // Success finishes activation, and Alternative means the server wants a captcha.
            // Anything else is handled generically.
            when (activationResponse) {
                is ApiResult.Success -> postActivationResult(activationResponse.value)
                is ApiResult.Alternative -> applyCaptcha(activationResponse.value)
                else -> handleApiResult(activationResponse)
            }
        }
    }

    fun clearCaptchaAndReload() {
        // The input is reset and any old error is cleared before the new image arrives.
        captchaInput.set(StringTable.get(35493))
        captchaError.set(null)
        reloadCaptcha()
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Only a captcha (the alternative answer) is applied. Any other result goes to handleApiResult.
     */
    private fun reloadCaptcha() {
        // applyCaptcha replaces captchaId, so the next submit pairs the answer with the refreshed
        // captcha.
        launchLoading(ltUnauthenticatedAPI) {
            val captchaResponse = ltUnauthenticatedAPI.refreshCaptchaActivationCode()
            when (captchaResponse) {
                is ApiResult.Alternative -> applyCaptcha(captchaResponse.value)
                else -> handleApiResult(captchaResponse)
            }
        }
    }
}
