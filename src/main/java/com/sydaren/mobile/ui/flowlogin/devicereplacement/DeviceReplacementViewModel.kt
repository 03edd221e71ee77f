/*
 * Holds the replacement screen's device list and selection, enables confirmation once enough
 * devices are selected, and sends the chosen ids to associateDevice. Results from the base class
 * callbacks are wrapped in Event objects and posted to stepEvents for the fragment to observe.
 */
package com.sydaren.mobile.ui.flowlogin.devicereplacement

import android.content.ContextWrapper
import androidx.databinding.ObservableBoolean
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import com.sydaren.mobile.impl.DeviceReplacementFragmentArgs
import com.sydaren.mobile.impl.ErrorCode
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.Keep
import com.sydaren.mobile.impl.UnauthenticatedApi
import com.sydaren.mobile.impl.UnauthenticatedViewModel
import com.sydaren.mobile.ui.models.LoginDPMDeviceDataParams

@Keep
class DeviceReplacementViewModel(
    context: ContextWrapper,
    ltUnauthenticatedAPI: UnauthenticatedApi
) : UnauthenticatedViewModel<Event<DeviceReplacementEvent>>(context, ltUnauthenticatedAPI) {

    private var flowData: DeviceReplacementFragmentArgs? = null

    var devices: Array<LoginDPMDeviceDataParams> = emptyArray()
        private set

    /**
     * Defaults to 1, so at least one selection is required when no arguments supply a number.
     */
    private var minReplacement: Int = 1

    val canConfirm = ObservableBoolean(false)

    override fun onError(ltError: LTError) {
        stepEvents.value = Event.of(DeviceReplacementEvent.ErrorEvent(ltError))
    }

    override fun onDeviceReplacementRequired(deviceName: String, deviceList: List<LoginDPMDeviceDataParams>, minReplacement: Int) {
        // A device list response is not handled on this screen
        stepEvents.value = Event.of(DeviceReplacementEvent.ErrorEvent(ErrorCode.UNKNOWN_ERROR.toLtError()))
    }

    override fun onActivationSuccess(data: LTActivationSuccesResponse) {
        stepEvents.value = Event.of(DeviceReplacementEvent.SuccessEvent(data))
    }

    override fun onNextStep(nextStep: LTNextStepResponse) {
        stepEvents.value = Event.of(DeviceReplacementEvent.NextStepEvent(nextStep))
    }

    fun getSelectedDevices() = devices.filter { it.selected.get() }

    fun submitReplacement() {
        // Stops submission while too few devices are selected, whatever state the UI is in.
        if (!canConfirm.get()) return
        val selectedDevices = getSelectedDevices()
        associateDevice(
            flowData?.loginFlowData?.getDorsadexFinalSignature().orEmpty(),
            flowData?.loginFlowData?.getDeviceName().orEmpty(),
            replacementIds = selectedDevices.map { it.id }
        )
    }

    fun toggleDevice(device: LoginDPMDeviceDataParams) {
        device.selected.set(device.selected.get().not())
        // Recomputed after every toggle. With minReplacement 2, selecting one device leaves
        // canConfirm false, selecting a second sets it true, and unselecting either clears it
        // again.
        canConfirm.set(getSelectedDevices().size >= minReplacement)
    }

    fun updateFlowData(value: DeviceReplacementFragmentArgs?) {
        flowData = value
        minReplacement = value?.minReplacementNumber ?: 1
        // Sorts the argument array itself rather than a copy, so the sorted order is also what the
        // arguments hold afterwards.
        devices = value?.deviceList?.also { it.sort() } ?: emptyArray()
    }

    fun start() {
    }
}
