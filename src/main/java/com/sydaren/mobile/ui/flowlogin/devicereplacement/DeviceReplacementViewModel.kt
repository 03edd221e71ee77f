package com.sydaren.mobile.ui.flowlogin.devicereplacement

import android.content.ContextWrapper
import androidx.databinding.ObservableBoolean
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.DeviceReplacementArgs
import com.sydaren.mobile.impl.ErrorCode
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.Keep
import com.sydaren.mobile.impl.UnauthenticatedApi
import com.sydaren.mobile.impl.wrap
import com.sydaren.mobile.ui.models.LoginDPMDeviceDataParams

@Keep
class DeviceReplacementViewModel(
    context: ContextWrapper,
    ltUnauthenticatedAPI: UnauthenticatedApi
) : BaseViewModel<Event<DeviceReplacementEvent>>(context, ltUnauthenticatedAPI) {

    private var flowData: DeviceReplacementArgs? = null

    var devices: Array<LoginDPMDeviceDataParams> = emptyArray()
        private set

    /**
     * The default of 1 means at least one device must always be selected when arguments give no
     * minimum.
     */
    private var minReplacement: Int = 1

    val canConfirm = ObservableBoolean(false)

    override fun onError(ltError: LTError) {
        events.n(DeviceReplacementEvent.ErrorEvent(ltError).wrap)
    }

    override fun onShowDeviceList(deviceName: String, deviceList: List<LoginDPMDeviceDataParams>, minReplacement: Int) {
        // A device list response is not handled on this screen
        events.n(DeviceReplacementEvent.ErrorEvent(ErrorCode.UNKNOWN_ERROR.toLtError()).wrap)
    }

    override fun onSuccess(data: LTActivationSuccesResponse) {
        events.n(DeviceReplacementEvent.SuccessEvent(data).wrap)
    }

    override fun onNextStep(nextStep: LTNextStepResponse) {
        events.n(DeviceReplacementEvent.NextStepEvent(nextStep).wrap)
    }

    /**
     * Selection state lives on each device's own ObservableBoolean, not in this ViewModel.
     */
    fun getSelectedDevices() = devices.filter { it.selected.get() }

    fun submitReplacement() {
        // Blocks submission below minReplacement. For example, with a minimum of 2 and one device
        // ticked, no request is sent.
        if (!canConfirm.get()) return
        val selectedDevices = getSelectedDevices()
        activate(
            flowData?.flowDataName?.dorsadexFinalSignature.orEmpty(),
            flowData?.flowDataName?.deviceName.orEmpty(),
            replacedDevices = selectedDevices.map { it.id }
        )
    }

    fun toggleDevice(device: LoginDPMDeviceDataParams) {
        device.selected.set(device.selected.get().not())
        // This is recomputed on every toggle. With a minimum of 2, ticking a second device enables
        // confirm and unticking one disables it again.
        canConfirm.set(getSelectedDevices().size >= minReplacement)
    }

    fun updateFlowData(value: DeviceReplacementArgs?) {
        flowData = value
        minReplacement = value?.minReplacement ?: 1
        // sort() reorders the arguments' own array in place, using the devices' natural ordering.
        devices = value?.devices?.also { it.sort() } ?: emptyArray()
    }

    fun start() {
    }
}
