/*
 * A view model for the SMS-link step of online activation. It reads activation data and an
 * optional SMS challenge from a Bundle, and exposes observable fields for the masked number, the
 * validity minutes and the resend lock. It sends link-validation and SMS-resend requests through
 * ActivationService and turns each result into an ActivationState on state(). bindArguments has to
 * run first, because the Bundle-reading getters return nothing or throw while arguments is null.
 * The onError and onApiError overrides turn thrown errors and API errors into failure states.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.smslinkverification

import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.SydaRenMobile.R
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.Challenge
import com.sydaren.mobile.common.dialog.ContextDialog
import com.sydaren.mobile.errorHandler.OnlineError
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.ActivationState
import com.sydaren.mobile.impl.ApiError
import javax.inject.Inject
import com.sydaren.mobile.impl.ValidateLinkRequest
import com.sydaren.mobile.impl.ValidationLinkData
import com.sydaren.mobile.mvvm.LoadingViewModel
import com.sydaren.mobile.persistence.mananger.InstanceIdManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import strings.StringDecoder

class Model @Inject constructor(
    private val activationApi: ActivationService,
    private val instanceIds: InstanceIdManager
) : LoadingViewModel<ActivationState>() {

    /**
     * Stays null until bindArguments runs. While it is null, getActivationData throws.
     */
    private var arguments: Bundle? = null

    private val maskedNumber = ObservableField<String>(StringDecoder.decode(43991))
    private val validityMinutes = ObservableField<String>(StringDecoder.decode(43992))
    private val resendLocked = ObservableBoolean(false)

    fun getActivationData(): ActivationData {
        // The !! throws a NullPointerException if the bundle is null or has no parcelable under
        // this key.
        return arguments?.getParcelable(StringDecoder.decode(44006))!!
    }

    fun getChallengeData(): Challenge.SmsChallenge? {
        return arguments?.getParcelable(StringDecoder.decode(44008))
    }

    fun bindArguments(bundle: Bundle?) {
        arguments = bundle

        with(getChallengeData()) {
            if (this != null) {
                // takeLast(3) keeps at most three characters, and a shorter value stays whole, so
                // "42" is shown as "42".
                maskedNumber.set(lastThreeDigits.takeLast(3))
                // A challenge with a null time frame shows "20".
                validityMinutes.set((timeFrameInMinutes ?: 20).toString())
            } else {
                maskedNumber.set(StringDecoder.decode(43996))
                validityMinutes.set(StringDecoder.decode(43997))
            }
        }
    }

    fun getLinkCode(): String {
        return arguments?.getString(StringDecoder.decode(43993)) ?: StringDecoder.decode(43994)
    }

    /**
     * UNDISPATCHED runs the body on the calling thread until its first suspension, so the request
     * and getActivationData's possible throw happen right away.
     */
    fun validateLink(linkData: ValidationLinkData.SmsLink) = launch(start = CoroutineStart.UNDISPATCHED) {
        val request =
            ValidateLinkRequest(
                getActivationData(),
                linkData.id(),
                linkData.code(),
                linkData.token(),
                linkData.key()
            )

        collectResult(activationApi.validateLink(request)) {
            val successData = it.data()
            val error = it.error()

            when {
                it.isSuccess() && successData != null -> {
                    // The instance id is saved before the state changes, so it is already stored
                    // when observers move on to the next step.
                    instanceIds.save(successData.instanceId())
                    state().value = ActivationState.NextChallenge(Challenge.EmptyChallenge)
                }

                !it.isSuccess() && error != null -> {
                    val newChallenge = error.challenge()

                    // Of the error codes, only these two become a next challenge. Every other
                    // error is reported as an API failure.
                    when {
                        // a locked activation is only shown as a challenge when it carries a non-empty reference
                        error.code() == OnlineError.LTEC_SHORT_ACTIVATION_LOCKED.code &&
                            newChallenge != null && newChallenge.reference.isNotEmpty() -> {
                            // This mutates the returned challenge so that it carries the error's
                            // time frame.
                            newChallenge.timeFrameInMinutes = error.timeFrame()
                            state().value = ActivationState.NextChallenge(newChallenge)
                        }
                        error.code() == OnlineError.LTEC_SHORT_ACTIVATION_NEED_QR_CODE.code -> {
                            // A need-QR-code error moves to NullChallenge instead of reporting a
                            // failure.
                            state().value = ActivationState.NextChallenge(Challenge.NullChallenge)
                        }
                        else -> {
                            state().value = ActivationState.ApiFailure(error.apiError())
                        }
                    }
                }

                else -> {
                    // This branch is reached on a success without data or a failure without an
                    // error. With no error object it throws; otherwise the error is reported as an
                    // API failure.
                    if (error == null) throw Exception(StringDecoder.decode(28313))
                    state().value = ActivationState.ApiFailure(error.apiError())
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        state().value = ActivationState.Failure(e)
    }

    override fun onApiError(error: ApiError) {
        state().value = ActivationState.ApiFailure(error)
    }

    fun resendSMS() = launch(start = CoroutineStart.UNDISPATCHED) {
        collectResult(activationApi.resendSms(getActivationData())) {
            if (it.isSuccess()) {
                state().value = ActivationState.SmsResent
            } else {
                // A failed result that carries no error throws instead of setting a state.
                val error = it.error() ?: throw Exception(StringDecoder.decode(965))

                when (error.code()) {
                    OnlineError.ERR_MAX_ATTEMPT_REACH.code -> {
                        // Hitting the attempt limit locks resend, and the error is still reported
                        // below. The lock stays set until clearResendLock is called.
                        resendLocked.set(true)
                    }
                }
                state().value = ActivationState.ApiFailure(error)
            }
        }
    }

    fun didTapOnResend(context: Context) {
        ContextDialog.ContextDialogBuilder.create().apply {
            setContext(context)
            setTitle(context.getString(R.string.online_activation_sms_verification_resend_sms_title))
            setMessage(context.getString(R.string.sms_link_verification_resend_confirmation))
            setNegativeButton(context.getString(R.string.action_cancel_title))
            setPositiveButton(context.getString(R.string.action_ok_title))
            // resendSMS is launched only when the positive button is tapped, and cancelling sends
            // nothing.
            setPositiveAction { resendSMS() }
            show()
        }
    }

    fun getMaskedNumber(): ObservableField<String> {
        return maskedNumber
    }

    fun getValidityMinutes(): ObservableField<String> {
        return validityMinutes
    }

    fun getResendLocked(): ObservableBoolean {
        return resendLocked
    }

    /**
     * Within this class, this is the only place that releases the lock set after too many resend
     * attempts.
     */
    fun clearResendLock() {
        resendLocked.set(false)
    }

}
