/*
 * Drives a PIN entry screen by publishing each outcome as a PinCodeUiEvent on the base class's
 * mutable state. Assigning loginFlowState picks the screen variant in flowTypeIndicator and
 * supplies the payload and flow type that submitPinCode reads later. submitPinCode runs inside
 * launchRequest: it derives a device code, identifies the licence with the server, validates it
 * with the PIN, then either loads challenge questions or posts the signature. Failures end as an
 * Error or ErrorMessage event, and each post replaces the previous state value.
 */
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
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LicenceActivationHandler
import com.sydaren.mobile.impl.BiometricsUsageArgs
import com.sydaren.mobile.impl.PreferenceFactory
import com.sydaren.mobile.impl.UnauthenticatedApi
import com.sydaren.mobile.impl.ViewState
import com.sydaren.mobile.impl.toChallengeParamsList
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
     * Holds 0 until loginFlowState is first assigned. After that it is 2 for an activation flow
     * and 3 for anything else, including a null state.
     */
    val flowTypeIndicator = ObservableInt(0)

    var loginFlowState: BiometricsUsageArgs? = null
        set(value) {
            // The field is stored first so that the when below reads the new value rather than the
            // old one.
            field = value
            flowTypeIndicator.set(
                when (field?.data?.getFlowType()) {
                    is LoginFlowType.Activation -> 2
                    else -> 3
                }
            )
        }

    /**
     * Base-class error hook. It replaces whatever event was current with an Error event.
     */
    override fun onError(ltError: LTError) {
        mutableState().value = viewStateOf(PinCodeUiEvent.Error(ltError))
    }

    fun postPinCodeStep(pinCode: ByteArray) {
        // The PIN bytes go into the event as they are.
        mutableState().value = viewStateOf(PinCodeUiEvent.StepEvent(PinCodeStep.PinCodeEntryStep(pinCode)))
    }

    fun postDefaultStep() {
        mutableState().value = viewStateOf(PinCodeUiEvent.StepEvent(PinCodeStep.DefaultStep))
    }

    fun postSignature(signature: String) {
        mutableState().value = viewStateOf(PinCodeUiEvent.SignatureEvent(signature))
    }

    /**
     * On success, the signature and the questions go out in one event. Any other result goes to
     * handleApiFailure and emits no questions.
     */
    suspend fun loadChallengeQuestions(signature: String) {
        ltUnauthenticatedAPI.getChallengeQuestionsSet().let {
            when (it) {
                is ApiResult.Success -> {
                    // The success value is cast to LTChallengeQuestions. Any other type throws
                    // ClassCastException, which submitPinCode's catch turns into the generic error
                    // message.
                    mutableState().value = viewStateOf(
                        PinCodeUiEvent.ChallengeQuestionsEvent(
                            signature,
                            (it.value as LTChallengeQuestions).questions.toChallengeParamsList().toTypedArray()
                        )
                    )
                }
                else -> handleApiFailure(it)
            }
        }
    }

    fun postErrorMessage(messageId: Int) {
        // Resolves the string resource through the context held by the base class.
        val message = context.getString(messageId)
        mutableState().value = viewStateOf(PinCodeUiEvent.ErrorMessage(message))
    }

    fun postException(exception: Exception) {
        // Only SDKLocalizedException supplies its own display text. Every other exception falls
        // back to the generic error string.
        if (exception is SDKLocalizedException) {
            val message = exception.toDisplayText(context)
            mutableState().value = viewStateOf(PinCodeUiEvent.ErrorMessage(message))
        } else {
            postErrorMessage(ErrorMessages.genericError)
        }
    }

    /**
     * Steps run in order: sign the payload, identify the licence, activate with the PIN, record
     * the PIN as defined, then emit either challenge questions or the signature. With no
     * dorsadexPayload, the elvis branch posts the generic error.
     */
    fun submitPinCode(pinCode: ByteArray) {
        launchRequest(viewModelScope) {
            // This is null if the flow state, its data or its payload is missing. In that case the
            // elvis branch below posts the generic error.
            val dorsadexPayload = loginFlowState?.data?.getDorsadexPayload()
            dorsadexPayload?.let {
                try {
                    // getOrThrow turns a failed Result into an exception, which the catch below
                    // converts to a message.
                    val activationPayload = licenceActivationHandler.generateLicenceDeviceCode(it).getOrThrow()
                    // identify licence
                    ltUnauthenticatedAPI.identifyLicense(activationPayload)
                        .let {
                            when (it) {
                                is ApiResult.Success -> {
                                    // The signature comes from combining the server's activation
                                    // payload with the PIN.
                                    val signature = licenceActivationHandler.validateLicence(
                                        (it.value as LTIdentifyLicenceResponse).activationPayload2,
                                        pinCode
                                    ).getOrThrow()
                                    // The analytics calls run only after validation succeeds, so a
                                    // failed attempt records nothing.
                                    eventTracker.setUserProperty(PreferenceFactory.pincodeDefined(true))
                                    eventTracker.trackEvent(AnalyticsEvents.UserIdEvents.userIdPrompt())

                                    val licenceActivationDataParams = loginFlowState?.data?.getFlowType()

                                    // Example: for Activation with requireChallengeQuestion set to
                                    // true, questions are loaded. For Activation with the flag set
                                    // to false, or for any other flow type, the signature is
                                    // posted directly.
                                    if (licenceActivationDataParams is LoginFlowType.Activation && licenceActivationDataParams.requireChallengeQuestion) {
                                        loadChallengeQuestions(signature)
                                    } else {
                                        postSignature(signature)
                                    }
                                }
                                else -> handleApiFailure(it)
                            }
                        }
                } catch (e: Exception) {
                    // Catches any exception thrown by the steps above, including failures inside
                    // loadChallengeQuestions.
                    postException(e)
                }
            }
                ?: postErrorMessage(ErrorMessages.genericError)
        }
    }
}
