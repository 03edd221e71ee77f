/*
 * Drives the SMS one-time-code step of the second-factor flow. onInit puts the user's phone number
 * into the title and starts the resend countdown, and the countdown observer keeps the resend
 * label in step with each tick. onNext validates the typed code, sends it with
 * fetchActivationPayload and hands a success to processActivation, while any other result goes to
 * handleApiResult. onSecondaryAction asks for a new SMS and restarts the countdown. The observer
 * is added with observeForever in init and must be removed in onCleared, since nothing else
 * detaches it.
 */
package com.sydaren.mobile.ui.flowlogin.secondfactor.go6

import android.graphics.drawable.Drawable
import android.widget.Toast
import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.UnauthenticatedApi
import com.sydaren.mobile.api.core.model.ResentFactorType
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.biometric.Biometric
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.FormValidator
import javax.inject.Inject
import com.sydaren.mobile.impl.ObservableFieldHelper
import com.sydaren.mobile.impl.SecondaryCountDownModel
import com.sydaren.mobile.impl.SmsOtpValidator
import com.sydaren.mobile.ui.flowlogin.secondfactor.BaseSecondFactorViewModel
import l.StringTable

class SecondFactorSMSViewModel @Inject constructor(
    languageAwareContext: ContextWrapper,
    secondaryActionCountDownModel: SecondaryCountDownModel,
    ltUnauthenticatedAPI: UnauthenticatedApi,
    biometricsHandler: Biometric.BiometricsHandler,
    otpValidator: SmsOtpValidator,
) : BaseSecondFactorViewModel(
    languageAwareContext,
    secondaryActionCountDownModel,
    ltUnauthenticatedAPI,
    biometricsHandler,
) {
    override val icon: Drawable?
        get() = null

    override val authType: LTEnumAuthType
        get() = LTEnumAuthType.SMS_OTP

    /**
     * The entered code is checked by the injected SmsOtpValidator and capped at 8 characters, with
     * the SMS-specific invalid-code message.
     */
    override val otpInput = FormValidator(
        languageAwareContext,
        FormValidator.Config(
            otpField,
            errorField,
            true,
            otpValidator,
            R.string.online_activation_sms_verification_error_otp_invalid,
            maxLength = 8,
        )
    )

    override val otpHint = stringLiveData(R.string.online_activation_sms_verification_otp_hint)

    /**
     * This starting title is built before the user info is read, and onInit replaces it with the
     * real phone number.
     */
    override val titleText = EventLiveData(
        languageAwareContext.getString(
            R.string.online_activation_sms_verification_title,
            StringTable.a(15655)
        )
    )

    override val authOtpHint = stringLiveData(R.string.online_activation_authentication_otp_hint)

    override val resendText = EventLiveData(languageAwareContext.getString(R.string.online_activation_sms_verification_resend_sms_title))

    override val fallbackText = stringLiveData(R.string.online_activation_sms_verification_fallback)

    // Shows the remaining delay on the resend label while the countdown runs
    private val countDownObserver: (Int) -> Unit = {
        if (it > 0)
            resendText.value = getLanguageContext().getString(
                R.string.online_activation_sms_verification_resend_sms_with_delay_title,
                it
            )
        else
            resendText.value = getLanguageContext().getString(
                R.string.online_activation_sms_verification_resend_sms_title
            )
    }

    /**
     * observeForever has no lifecycle owner, so the registration outlives any screen until it is
     * removed in onCleared.
     */
    init {
        secondaryActionCountDownModel.countDownLiveData.observeForever(countDownObserver)
    }

    override fun onCleared() {
        countDownModel.countDownLiveData.removeObserver(countDownObserver)
        super.onCleared()
    }

    override fun onNext() {
        launchLoading(ltApi) {
            // An invalid code ends the block early, so no request is sent for it.
            if (!otpInput.isValid()) return@launchLoading

            // The code is read straight from otpField, the same field the validator just checked.
            val otp: String = ObservableFieldHelper.read(otpField, StringTable.a(18495))
            ltApi.fetchActivationPayload(otp)
                .let {
                    if (it is ApiResult.Success) {
                        processActivation(it.data)
                    } else {
                        handleApiResult(it)
                    }

                }
        }
    }

    override fun onSecondaryAction() {
        launchLoading(ltApi) {
            ltApi.resendFactor(ResentFactorType.SMS).let {
                // A success whose data is false counts as a failure here and goes to
                // handleApiResult, like a failed call.
                if ((it is ApiResult.Success && it.data)) {
                    // The countdown restarts with the same (20, 20) arguments as onInit, and the
                    // resend label shows the delay until it reaches 0.
                    countDownModel.start(20, 20)
                    Toast.makeText(
                        getLanguageContext(),
                        R.string.online_activation_sms_verification_otp_was_sent_title,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    handleApiResult(it)
                }
            }


        }
    }

    override fun onInit() {
        super.onInit()
        // If userInfo or its phone number is null, a fixed StringTable value fills the title
        // instead.
        titleText.value = getLanguageContext().getString(
            R.string.online_activation_sms_verification_title,
            userInfo?.phoneNumber ?: StringTable.a(15658)
        )
        countDownModel.start(20, 20)
    }
}
