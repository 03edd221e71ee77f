/*
 * Runs an activation-code form that can also require a captcha answer. submitActivationCode
 * validates both fields through formValidator, sends the code with any captcha answer, and routes
 * the result. Success emits a Next state, an Alternative result shows a captcha image and stores
 * its id, and other results go to handleApiFailure. captchaId links a captcha response to the next
 * submit, while loadCaptcha and resetFields fetch a fresh image. The view receives results as
 * Event-wrapped ActivationCodeState values through the base class's mutableState().
 */
package com.sydaren.mobile.ui.flowlogin.activationcode

import android.content.ContextWrapper
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTCaptchatDataResponse
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.ActivationCodeValidator
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.BaseViewModel3
import com.sydaren.mobile.impl.BiometricHandler
import com.sydaren.mobile.impl.CaptchaUserCode
import com.sydaren.mobile.impl.CountDownState
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.MutableLiveState
import com.sydaren.mobile.impl.RegexValidator
import com.sydaren.mobile.impl.UiState2
import com.sydaren.mobile.impl.UnauthenticatedApi
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.asStateFlow
import strings.StringDecoder

@Keep2
class ActivationCodeViewModel(context: ContextWrapper,
                              private val ltUnauthenticatedAPI: UnauthenticatedApi,
                              private val biometricsHandler: BiometricHandler.BiometricCallbackHandler,
                              activationCodeValidator: ActivationCodeValidator,
                              captchaValidator: RegexValidator) :
    BaseViewModel3<Event<out ActivationCodeState>>(context)
{
    // ui bound fields
    val activationCodeText = ObservableField<String>(StringDecoder.decode(25844))
    val activationCodeHelper = ObservableField<String?>(StringDecoder.decode(25844))
    /**
     * Becomes true when the first captcha data arrives, and nothing in this class sets it back to
     * false.
     */
    val captchaLoaded = MutableLiveState(false)
    val processing = ObservableBoolean(false)
    val captchaImage = ObservableField<BitmapDrawable?>()
    val captchaText = ObservableField<String>(StringDecoder.decode(25844))
    val captchaHelper = ObservableField<String?>(StringDecoder.decode(25844))

    // viewmodel internal fields
    private var captchaId: String? = null
    /**
     * Stays true until the first markInitialized call, which is the only call that publishes true.
     */
    private var initial = true

    /**
     * Pairs each input field with its helper text, validator and error message. The third argument
     * is true for the activation code and false for the captcha.
     */
    val formValidator = CountDownState(
        context,
        listOf(
            CountDownState.Field(
                activationCodeText,
                activationCodeHelper,
                true,
                activationCodeValidator,
                Resources2.ErrorMessages.activationCode
            ),
            CountDownState.Field(
                captchaText,
                captchaHelper,
                false,
                captchaValidator,
                Resources2.ErrorMessages.captcha
            )
        )
    )

    private val stateFlow = UiState2.createStateFlow()
    val uiState = stateFlow.asStateFlow()

    override fun onError(ltError: LTError) {
        mutableState().value = Event.of(ActivationCodeState.Error(ltError))
    }

    private fun onFirstPayload(data: LTActivationFirstPayloadResponse) {
        // Biometric status is read at the moment the activation code is accepted, not when the
        // screen opens.
        mutableState().value = Event.of(ActivationCodeState.Next(
            data.activationPayload1,
            biometricsHandler.status.isEnabled()
        ))
    }

    private fun onCaptchaData(data: LTCaptchatDataResponse) {
        captchaLoaded.value = true
        captchaId = data.id
        // The captcha image arrives as Base64 text, which is decoded with the default flags (0)
        // into bytes and then into a bitmap.
        val buffer = Base64.decode(data.image, 0)
        val bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
        captchaImage.set(BitmapDrawable(appContext().getResources(), bitmap))
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun submitActivationCode() {
        launchRequest(viewModelScope) {
            // No request is sent when either field fails validation.
            if (!formValidator.validate()) return@launchRequest
            // A captcha answer is sent only after a captcha id has been received. Because
            // captchaId is a mutable property and get() is called again, the compiler cannot
            // smart-cast, so the elvis fallbacks are needed.
            val captcha = if (captchaId != null && captchaText.get() != null) {
                CaptchaUserCode(
                    captchaId ?: StringDecoder.decode(21050),
                    captchaText.get() ?: StringDecoder.decode(21050)
                )
            } else {
                null
            }
            when (val result = ltUnauthenticatedAPI.checkActivationCode(activationCodeText.get()!!, captcha)) {
                is ApiResult.Success -> onFirstPayload(result.value)
                is ApiResult.Alternative -> onCaptchaData(result.value)
                else -> handleApiFailure(result)
            }
        }
    }

    fun resetFields() {
        // Clears the old answer and its helper message before asking the server for a new captcha.
        captchaText.set("")
        captchaHelper.set(null)
        loadCaptcha()
    }

    fun loadCaptcha() {
        launchRequest(viewModelScope) {
            // Captcha data arrives as the Alternative case. Any other result, including Success,
            // goes to handleApiFailure.
            when (val rlt = ltUnauthenticatedAPI.refreshCaptchaActivationCode()) {
                is ApiResult.Alternative -> onCaptchaData(rlt.value)
                else -> handleApiFailure(rlt)
            }
        }
    }

    fun markInitialized() {
        // retry until the new state is swapped in atomically
        do {
            val old = stateFlow.value
        } while (!stateFlow.compareAndSet(old, UiState2(1, initial)))
        // For example, the first call stores UiState2(1, true) and every later call stores
        // UiState2(1, false).
        initial = false
    }
}
