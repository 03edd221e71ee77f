package com.sydaren.mobile.ui.flowlogin.pincode

import android.content.ContextWrapper
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.Resources2.ErrorMessages
import com.sydaren.mobile.api.generated.models.LTChallengeQuestions
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceResponse
import com.sydaren.mobile.error.exceptions.SDKLocalizedException
import com.sydaren.mobile.impl.AnalyticsEvents
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.BaseViewModel3
import com.sydaren.mobile.impl.ConfigUpdater
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LicenceActivationHandler
import com.sydaren.mobile.impl.LoginFlowState
import com.sydaren.mobile.impl.PreferenceFactory
import com.sydaren.mobile.impl.UnauthenticatedApi
import com.sydaren.mobile.impl.ViewState
import com.sydaren.mobile.impl.toChallengeParamsList
import com.sydaren.mobile.impl.trackEvent
import com.sydaren.mobile.impl.viewStateOf
import com.sydaren.mobile.shared.model.LoginFlowType

@Keep2
class PinCodeViewModel(
    contextWrapper: ContextWrapper,
    private val ltUnauthenticatedAPI: UnauthenticatedApi,
    private val licenceActivationHandler: LicenceActivationHandler,
    private val eventTracker: EventTracker
) : BaseViewModel3<ViewState<PinCodeUiEvent>>(contextWrapper) {

    /**
     * Set only by the loginFlowState setter: 2 for an activation flow, 3 for any other flow or a
     * null state. Stays 0 until a state is first assigned.
     */
    val flowTypeIndicator = ObservableInt(0)

    var loginFlowState: LoginFlowState? = null
        set(value) {
            // The field is stored first because the indicator below reads it back through field.
            field = value
            flowTypeIndicator.set(
                when (field?.data?.flowType) {
                    is LoginFlowType.Activation -> 2
                    else -> 3
                }
            )
        }

    override fun onError(ltError: LTError) {
        uiState.value = viewStateOf(PinCodeUiEvent.Error(ltError))
    }

    fun postPinCodeStep(pinCode: ByteArray) {
        uiState.value = viewStateOf(PinCodeUiEvent.StepEvent(PinCodeStep.PinCodeEntryStep(pinCode)))
    }

    fun postDefaultStep() {
        uiState.value = viewStateOf(PinCodeUiEvent.StepEvent(PinCodeStep.DefaultStep))
    }

    fun postSignature(signature: String) {
        uiState.value = viewStateOf(PinCodeUiEvent.SignatureEvent(signature))
    }

    /**
     * On success, the signature and the questions go out in one event. Any other result goes to
     * handleResponse and emits no questions.
     */
    suspend fun loadChallengeQuestions(signature: String) {
        ltUnauthenticatedAPI.getChallengeQuestionsSet().let {
            when (it) {
                is ApiResult.Success -> {
                    uiState.value = viewStateOf(
                        PinCodeUiEvent.ChallengeQuestionsEvent(
                            signature,
                            (it.value as LTChallengeQuestions).questions.toChallengeParamsList().toTypedArray()
                        )
                    )
                }
                else -> handleResponse(it)
            }
        }
    }

    fun postErrorMessage(messageId: Int) {
        val message = context.getString(messageId)
        uiState.value = viewStateOf(PinCodeUiEvent.ErrorMessage(message))
    }

    fun postException(exception: Exception) {
        // A localized SDK exception shows its own text. Any other exception shows the generic
        // message.
        if (exception is SDKLocalizedException) {
            val message = exception.getLocalizedMessage(context)
            uiState.value = viewStateOf(PinCodeUiEvent.ErrorMessage(message))
        } else {
            postErrorMessage(ErrorMessages.genericError)
        }
    }

    /**
     * Steps run in order: sign the payload, identify the licence, record the PIN as defined,
     * activate with the PIN, then emit either challenge questions or the signature. With no
     * dorsadexPayload, the elvis branch posts the generic error.
     */
    fun submitPinCode(pinCode: ByteArray) {
        launchCoroutine(viewModelScope) {
            val dorsadexPayload = loginFlowState?.data?.dorsadexPayload
            dorsadexPayload?.let {
                try {
                    // getOrThrow turns a failed signing into an exception, which the catch below
                    // reports through postException.
                    val activationPayload = licenceActivationHandler.signPayload(it).getOrThrow()
                    // identify licence
                    ltUnauthenticatedAPI.identifyLicense(activationPayload)
                        .let {
                            when (it) {
                                is ApiResult.Success -> {
                                    // Set as soon as the licence is identified, before activate
                                    // runs, so it stays set even if activation then throws.
                                    ConfigUpdater.set(eventTracker, PreferenceFactory.pincodeDefined(true))
                                    eventTracker.trackEvent(AnalyticsEvents.userIdPrompt())

                                    val signature = licenceActivationHandler.activate(
                                        (it.value as LTIdentifyLicenceResponse).activationPayload2,
                                        pinCode
                                    ).getOrThrow()

                                    val licenceActivationDataParams = loginFlowState?.data?.flowType

                                    // Challenge questions are fetched only for activation flows
                                    // that ask for them. Every other flow goes straight to the
                                    // signature.
                                    if (licenceActivationDataParams is LoginFlowType.Activation && licenceActivationDataParams.requireChallengeQuestion) {
                                        loadChallengeQuestions(signature)
                                    } else {
                                        postSignature(signature)
                                    }
                                }
                                else -> handleResponse(it)
                            }
                        }
                } catch (e: Exception) {
                    postException(e)
                }
            }
                ?: postErrorMessage(ErrorMessages.genericError)
        }
    }
}
