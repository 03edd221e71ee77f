/*
 * Drives the PIN-creation step of the login flow and reports its outcomes as CreatePinCodeResult
 * events on resultLiveData. Setting loginFlow picks the step number shown. onPinCodeConfirmed then
 * signs the flow's dorsadexPayload, identifies the licence, signs the activation with the PIN and
 * sets the navigation result. For the ACTIVATION flow type it then fetches challenge questions;
 * otherwise it posts the new activation token as PinCodeSet. Exceptions raised along the way are
 * turned into a Message by handleError.
 */
package com.sydaren.mobile.ui.flowlogin.pincode

import androidx.annotation.StringRes
import androidx.databinding.ObservableInt
import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.UnauthenticatedApi
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.error.exceptions.SDKLocalizedException
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.BooleanValues
import com.sydaren.mobile.impl.CreatePinCodeResult
import com.sydaren.mobile.impl.EventTracker
import javax.inject.Inject
import com.sydaren.mobile.impl.LicenceActivationHandler
import com.sydaren.mobile.impl.LoginFlow
import com.sydaren.mobile.impl.NavResultSetter
import com.sydaren.mobile.impl.NavigationUtils
import com.sydaren.mobile.impl.PinCodeInput
import com.sydaren.mobile.impl.Resource
import com.sydaren.mobile.impl.TrackingEvent
import com.sydaren.mobile.impl.toChallengeQuestionParams
import com.sydaren.mobile.impl.toEvent
import com.sydaren.mobile.mvvm.LoadingAPIViewModel
import com.sydaren.mobile.ui.flowlogin.LoginFlowType

class CreatePinCodeModel @Inject constructor(
    languageAwareContext: ContextWrapper,

    private val ltUnauthenticatedAPI: UnauthenticatedApi,
    private val licenceActivationHandler: LicenceActivationHandler,

    private val eventTracker: EventTracker
) : LoadingAPIViewModel<Resource<CreatePinCodeResult>>(languageAwareContext) {
    /**
     * The setter keeps step in sync with the flow: ACTIVATION flows show step 2, and any other
     * flow type, or a null flow, shows step 3.
     */
    var loginFlow: LoginFlow? = null
        set(value) {
            field = value
            step.set(
                if (value?.data?.flowType == LoginFlowType.ACTIVATION) {
                    2
                } else {
                    3
                }
            )
        }

    /**
     * Stays 0 until loginFlow is assigned.
     */
    val step = ObservableInt(0)

    override fun showError(e: LTError) {
        resultLiveData().value = CreatePinCodeResult.Error(e).toEvent()
    }

    override fun postPinCodeEmpty() {
        resultLiveData().value = CreatePinCodeResult.Input(
            PinCodeInput.Empty
        ).toEvent()
    }

    fun postPinCodeInput(pinCode: ByteArray) {
        resultLiveData().value = CreatePinCodeResult.Input(
            PinCodeInput.Bytes(pinCode)
        ).toEvent()
    }


    fun postPinCodeSet(message: String) {
        resultLiveData().value = CreatePinCodeResult.PinCodeSet(
            message
        ).toEvent()
    }

    /**
     *  Post error resource to [resultLiveData]
     */
    fun postErrorResource(@StringRes resId: Int) {
        resultLiveData().value = CreatePinCodeResult.Message(
            appContext.getString(resId),
        ).toEvent()
    }

    /**
     * An SDKLocalizedException supplies its own text, localized with appContext; any other
     * exception becomes the generic unknown-error message.
     */
    fun handleError(e: Exception) {
        if (e is SDKLocalizedException) {
            val message = e.localize(appContext)
            resultLiveData().value = CreatePinCodeResult.Message(
                message
            ).toEvent()
        } else {
            postErrorResource(R.string.error_unknown)
        }
    }

    private fun loadQuestions(signature: String) {
        launchLoading(ltUnauthenticatedAPI) {
            val result = ltUnauthenticatedAPI.getChallengeQuestionsSet()
            if (result is ApiResult.Success) {
                // The question list is converted to params and passed along with the signature,
                // which is the activation token produced in onPinCodeConfirmed.
                val params = result.value.questions.toChallengeQuestionParams().toTypedArray()
                resultLiveData().value = CreatePinCodeResult.Questions(
                    signature,
                    params
                ).toEvent()
            } else {
                handleApiResult(result)
            }
        }
    }

    fun onPinCodeConfirmed(pinCode: ByteArray) {
        launchLoading(ltUnauthenticatedAPI) {
            val payload = loginFlow?.data?.dorsadexPayload

            // Check we have the dorsadexPayload
            if (payload == null) {
                postErrorResource(R.string.error_unknown)
                return@launchLoading
            }
            try {
                // Sign the dorsadexPayload and identify the licence.
                val sig = licenceActivationHandler.signDorsadexPayload(payload).getOrThrow()
                val identify = ltUnauthenticatedAPI.identifyLicense(sig)
                if (identify !is ApiResult.Success) {
                    handleApiResult(identify)
                    return@launchLoading
                }
                // Set the PIN code on the activation payload.
                val withNewActivationToken = licenceActivationHandler.signActivation(identify.value.activationPayload2, pinCode).getOrThrow()
                // The navigation result is set to true and navigation happens before the follow-up
                // step runs, whatever the flow type.
                NavResultSetter.set(eventTracker, BooleanValues.of(true))
                NavigationUtils.navigate(
                    eventTracker,
                    TrackingEvent.Target.create()
                )

                if (loginFlow?.data?.flowType == LoginFlowType.ACTIVATION) {
                    // loadQuestions starts its own launchLoading block from inside this one.
                    loadQuestions(withNewActivationToken)
                } else {
                    postPinCodeSet(withNewActivationToken)
                }
            } catch (e: Exception) {
               handleError(e)
            }
        }
    }
}
