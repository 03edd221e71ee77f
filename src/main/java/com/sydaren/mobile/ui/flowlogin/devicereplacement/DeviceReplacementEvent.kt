/*
 * Carries the three results the device-replacement view model reports to its fragment: an error, a
 * further step, or an activation success whose certificate the fragment uses. The error and
 * success cases override toString with shorter labels.
 */
package com.sydaren.mobile.ui.flowlogin.devicereplacement

import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import com.sydaren.mobile.impl.Keep

@Keep
sealed class DeviceReplacementEvent {

    @Keep
    data class ErrorEvent(val ltError: LTError) :
        DeviceReplacementEvent() {
        override fun toString() = "Error(ltError=$ltError)"
    }

    @Keep
    class NextStepEvent(val nextStep: LTNextStepResponse) :
        DeviceReplacementEvent()

    @Keep
    data class SuccessEvent(val data: LTActivationSuccesResponse) :
        DeviceReplacementEvent() {
        override fun toString() = "Success(data=$data)"
    }
}
