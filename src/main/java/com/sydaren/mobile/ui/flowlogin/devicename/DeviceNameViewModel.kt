/*
 * Holds the device-name form and decides what the Continue action does. After validation passes,
 * the association flow sends the name and the flow's final signature to associateDevice. Any other
 * flow emits a step that leads to the password screen. Each base-class callback (error,
 * replacement required, next step, activation success) is wrapped in an Event and posted to
 * stepEvents for the fragment. setFlowArgs must run before onContinue; otherwise the flow type
 * reads as null and the password path is taken.
 */
package com.sydaren.mobile.ui.flowlogin.devicename

import android.content.ContextWrapper
import androidx.databinding.ObservableField
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import com.sydaren.mobile.device.DeviceInfo
import com.sydaren.mobile.impl.CountDownState
import com.sydaren.mobile.impl.DeviceNameCharacterValidator
import com.sydaren.mobile.impl.DeviceNameFragmentArgs
import com.sydaren.mobile.impl.DeviceNameLengthValidator
import com.sydaren.mobile.impl.KeepClass
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.UiState2
import com.sydaren.mobile.impl.UnauthenticatedApi
import com.sydaren.mobile.impl.UnauthenticatedViewModel
import com.sydaren.mobile.impl.ViewState
import com.sydaren.mobile.shared.model.LoginFlowType
import com.sydaren.mobile.ui.models.LoginDPMDeviceDataParams
import kotlinx.coroutines.flow.asStateFlow

@KeepClass
class DeviceNameViewModel(
    context: ContextWrapper,
    ltUnauthenticatedAPI: UnauthenticatedApi,
    deviceNameCharacterValidator: DeviceNameCharacterValidator,
    deviceNameLengthValidator: DeviceNameLengthValidator,
    defaultDeviceInfo: DeviceInfo
) : UnauthenticatedViewModel<ViewState<DeviceNameStep>>(context, ltUnauthenticatedAPI) {

    /**
     * Null until setFlowArgs is called; every read goes through safe calls.
     */
    private var flowArgs: DeviceNameFragmentArgs? = null

    /**
     * Prefilled with the device's own name so the field starts non-empty.
     */
    val deviceName: ObservableField<String> = ObservableField<String>(defaultDeviceInfo.name)

    val deviceList: ObservableField<List<LoginDPMDeviceDataParams>> = ObservableField<List<LoginDPMDeviceDataParams>>()

    /**
     * Shared by both validation rules, so it holds whichever message the validator writes for the
     * name.
     */
    val deviceNameError: ObservableField<String> = ObservableField<String>()

    /**
     * Both rules check the same deviceName field and report into deviceNameError, each with its
     * own message resource: one for length, one for characters.
     */
    val validator: CountDownState = CountDownState(context, listOf(
        CountDownState.Field(deviceName, deviceNameError, true, deviceNameLengthValidator, R.string.device_name_length_error),
        CountDownState.Field(deviceName, deviceNameError, true, deviceNameCharacterValidator, R.string.device_name_character_error)
    ))

    /**
     * True until the first markLoaded call, which publishes it and then clears it.
     */
    private var firstLoad: Boolean = true

    private val mutableState = UiState2.createStateFlow()

    val state = mutableState.asStateFlow()


    override fun onError(ltError: LTError) {
        stepEvents.value = Event.of(DeviceNameStep.ErrorStep(ltError))
    }

    override fun onDeviceReplacementRequired(
        deviceName: String,
        deviceList: List<LoginDPMDeviceDataParams>,
        minReplacement: Int
    ) {
        // The fragment turns this into navigation to the replacement screen, carrying the name,
        // the candidate devices and the minimum count.
        stepEvents.value =
            Event.of(DeviceNameStep.ShowDeviceListStep(deviceName, deviceList, minReplacement))
    }

    override fun onNextStep(nextStep: LTNextStepResponse) {
        stepEvents.value = Event.of(DeviceNameStep.NextStepStep(nextStep))
    }

    override fun onActivationSuccess(data: LTActivationSuccesResponse) {
        stepEvents.value = Event.of(DeviceNameStep.SuccessStep(data))
    }

    fun submitName() {
        // A null field value is sent as an empty name instead of failing.
        stepEvents.value = Event.of(DeviceNameStep.GoToPasswordStep((deviceName.get() ?: "")))
    }

    fun submitAssociation() {
        // Falls back to an empty certificate when the arguments, flow data or signature are
        // missing.
        val certificate: String = flowArgs?.loginFlowData?.getDorsadexFinalSignature() ?: ""
        associateDevice(
            certificate,
            (deviceName.get() ?: ""),
            emptyList()
        )
    }

    fun onContinue() {
        // When validation fails nothing is emitted; the messages reach the UI only through
        // deviceNameError.
        if (!validator.validate()) {
            return
        }
        // A null flowArgs or flow data fails this comparison, so it falls through to submitName.
        if (flowArgs?.loginFlowData?.getFlowType() == LoginFlowType.Association) {
            submitAssociation()
        } else {
            submitName()
        }
    }

    fun setFlowArgs(args: DeviceNameFragmentArgs) {
        this.flowArgs = args
    }

    fun markLoaded() {
        // Replace the current state atomically, retrying until no concurrent update interferes
        do {
            val current = mutableState.value
        } while (!mutableState.compareAndSet(current, UiState2(4, firstLoad)))
        // Later calls pass false; for example, a recreated view calling markLoaded again publishes
        // the state with false.
        firstLoad = false
    }
}
