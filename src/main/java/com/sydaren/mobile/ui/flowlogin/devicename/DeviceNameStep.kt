/*
 * Lists the outcomes the device-name step can lead to, each carrying what its next screen needs: a
 * next-step response, an activation success, an error, a device name for the password step, or a
 * device list for replacement. The success, error and password cases override toString with
 * shorter labels.
 */
package com.sydaren.mobile.ui.flowlogin.devicename

import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import com.sydaren.mobile.impl.Keep
import com.sydaren.mobile.ui.models.LoginDPMDeviceDataParams

@Keep
sealed class DeviceNameStep {
    @Keep
    class NextStepStep(val nextStep: LTNextStepResponse) : DeviceNameStep()

    @Keep
    data class SuccessStep(val data: LTActivationSuccesResponse) : DeviceNameStep() {
        override fun toString() = "Success(data=$data)"
    }

    @Keep
    data class ErrorStep(val ltError: LTError) : DeviceNameStep() {
        override fun toString() = "Error(ltError=$ltError)"
    }

    @Keep
    data class GoToPasswordStep(val deviceName: String) : DeviceNameStep() {
        override fun toString() = "GoToPassword(deviceName=$deviceName)"
    }

    @Keep
    class ShowDeviceListStep(
        val deviceName: String,
        val deviceList: List<LoginDPMDeviceDataParams>,
        val minReplacement: Int
    ) : DeviceNameStep()
}
