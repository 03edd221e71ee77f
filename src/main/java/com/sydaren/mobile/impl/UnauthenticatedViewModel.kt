package com.sydaren.mobile.impl

import android.content.ContextWrapper
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import com.sydaren.mobile.ui.models.LoginDPMDeviceDataParams

/**
 * Base of the login-flow view models that activate this device for an account that has others
 * ([associateDevice]): the server activates it, asks for one more step, or, when the account has
 * too many devices, names those the user may replace.
 */
abstract class UnauthenticatedViewModel<T>(
    context: ContextWrapper,
    private val ltUnauthenticatedAPI: UnauthenticatedApi,
) : BaseViewModel3<T>(context) {

    /** The steps the screen takes, one at a time. */
    val stepEvents: EventLiveData<T> get() = mutableState()

    abstract fun onActivationSuccess(data: LTActivationSuccesResponse)

    abstract fun onNextStep(nextStep: LTNextStepResponse)

    abstract fun onDeviceReplacementRequired(deviceName: String, deviceList: List<LoginDPMDeviceDataParams>, minReplacement: Int)

    /** Activates this device under [deviceName], replacing the devices [replacementIds]. */
    fun associateDevice(finalSignature: String, deviceName: String, replacementIds: List<String>) {
        launchRequest(viewModelScope) {
            when (val result = ltUnauthenticatedAPI.activateNewMobile(finalSignature, deviceName, replacementIds)) {
                is ApiResult.Success -> onActivationSuccess(result.value)
                is ApiResult.Alternative -> {
                    val nextStep = result.value
                    val devices = nextStep.dpmList
                    if (!devices.isNullOrEmpty() && nextStep.minReplacementNeeded != null) {
                        onDeviceReplacementRequired(deviceName, devices.map {
                            LoginDPMDeviceDataParams(it.id, it.name, it.status, it.deviceType.value, it.associationDate.toLong())
                        }, nextStep.minReplacementNeeded.toInt())
                    } else {
                        onNextStep(nextStep)
                    }
                }
                else -> handleApiFailure(result)
            }
        }
    }
}
