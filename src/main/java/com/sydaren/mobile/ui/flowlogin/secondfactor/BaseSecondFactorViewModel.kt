/*
 * Shared base for second-factor login screens. Subclasses supply the auth type, texts, icon and
 * form validator, and this class turns a submit into a next-step API request whose answer it maps
 * onto view events. onNext runs inside launchLoading and checks the validator. It then builds the
 * request from the restored backup when one is set, or from the typed primary input otherwise. The
 * result is routed to handleActivation, handleNextStep or the inherited handleApiResult. Every
 * outcome reaches the view through the one events stream as a one-shot Event, and the countdown
 * model is cancelled when the view model is cleared.
 */
package com.sydaren.mobile.ui.flowlogin.secondfactor

import android.graphics.drawable.Drawable
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.UnauthenticatedApi
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTBackupRestorationCodesRequest
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTEnumFlowBLocked
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.backup.Backup
import com.sydaren.mobile.biometric.Biometric.BiometricsHandler
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.AuthMethodMapper
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.FormValidator
import com.sydaren.mobile.impl.Resource
import com.sydaren.mobile.impl.SecondaryCountDownModel
import com.sydaren.mobile.impl.StringResId
import com.sydaren.mobile.impl.UserInfo
import com.sydaren.mobile.impl.ViewEvent
import com.sydaren.mobile.impl.orDefault
import com.sydaren.mobile.mvvm.LoadingAPIViewModel
import l.B

abstract class BaseSecondFactorViewModel(context: ContextWrapper,
                                         val secondaryActionCountDownModel: SecondaryCountDownModel,
                                         val ltUnauthenticatedAPI: UnauthenticatedApi,
                                         private val biometricsHandler: BiometricsHandler) : LoadingAPIViewModel<Resource<out ViewEvent>>(context) {

    /**
     * When non-null, its device name and two codes replace the typed input in the onNext request.
     */
    var backup: Backup? = null
    var userInfo: UserInfo? = null
    /**
     * Only its transactionId is read; a null payload sends a null transaction id.
     */
    var transactionPayload: LTTransactionPayloadDataResponse? = null

    abstract val authType: LTEnumAuthType

    abstract val title: LiveData<String>
    open val subtitle: LiveData<String> = EventLiveData(B.a(21251))

    val primaryInput = ObservableField<String>(B.a(21251))
    val secondaryInput = ObservableField<String>(B.a(21251))

    open val lostDeviceTitle: LiveData<String> =
            stringLiveData(R.string.online_activation_authentication_lost_device_title)

    abstract val iconDrawable: Drawable?
    open val icon: EventLiveData<Drawable> = EventLiveData()

    abstract val formValidator: FormValidator
    abstract val description: LiveData<String>
    abstract val hintEvent: LiveData<String>

    /**
     * Resolves the string once, at call time, through appContext and wraps it in an EventLiveData.
     */
    fun stringLiveData(@StringResId stringRes: Int): LiveData<String> = EventLiveData(appContext.getString(stringRes))

    /**
     * Errors share the events stream with navigation and data events, so the view observes a
     * single source.
     */
    override fun showError(error: LTError) {
        events.value = Event.of(ViewEvent.Error(error))
    }

    fun isNotSecurityCode() = authType != LTEnumAuthType.SECURITY_CODE

    open fun loadData() {}

    open fun onNext() {
        launchLoading(ltUnauthenticatedAPI) {

            // An invalid form ends the coroutine before any request is sent or any event is
            // posted.
            if (!formValidator.isValid()) return@launchLoading

            val backup = this@BaseSecondFactorViewModel.backup

            val result = ltUnauthenticatedAPI.requestNextStep(
                    authType = authType,
                    // A restored backup supplies this value instead of the typed input
                    deviceName = backup?.deviceName ?: primaryInput.orDefault(B.a(13010)),
                    transactionId = transactionPayload?.transactionId,
                    backupCodes = backup?.run<Backup, LTBackupRestorationCodesRequest> {
                        // Built only when a backup is set; otherwise backupCodes is null.
                        LTBackupRestorationCodesRequest(
                                firstCode,
                                secondCode)
                    }
            )

            // Activation and NextStep payloads are cast to their concrete response types; every
            // other result goes to handleApiResult.
            when (result) {
                is ApiResult.Activation -> {
                    handleActivation(result.value as LTActivationFirstPayloadResponse)
                }
                is ApiResult.NextStep -> {
                    handleNextStep(result.value as LTNextStepResponse)
                }
                else -> {
                    handleApiResult(result)
                }
            }
        }
    }

    /**
     * The enum goes through AuthMethodMapper before it reaches the view as an auth-type change.
     */
    open fun switchToSecurityCode() {
        events.value = Event.of(ViewEvent.AuthTypeChange(AuthMethodMapper.map(LTEnumAuthType.SECURITY_CODE)))
    }

    fun handleNextStep(response: LTNextStepResponse) {
        // Only SMS_OTP is accepted; any other step first posts an unknown-error event.
        when (response.nextStep) {
            LTEnumFlowBLocked.SMS_OTP -> {
            }
            else -> events.value = Event.of(ViewEvent.Error(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()))
        }
        // Posted in every case after the check, with a fallback string when the response has no
        // contact info.
        events.value = Event.of(ViewEvent.ContactInfo(response.contactInfo?:B.a(21253)))
    }

    fun handleActivation(response: LTActivationFirstPayloadResponse) {
        // Sends the first activation payload together with the current biometrics status value.
        events.value = Event.of(ViewEvent.Activation(response.activationPayload1, biometricsHandler.status.toValue()))
    }

    override fun onCleared() {
        // Cancelled before super.onCleared so the countdown does not outlive the view model.
        secondaryActionCountDownModel.cancel()
        super.onCleared()
    }
}
