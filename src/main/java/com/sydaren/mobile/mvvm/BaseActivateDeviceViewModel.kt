/*
 * Starts device activation through the unauthenticated API and sends each outcome to abstract
 * display hooks that subclasses implement. activateNewDevice runs the activateDevice call inside
 * launchLoading, so the loader is shown while it runs. A success shows the returned certificate,
 * and an alternative response goes to handleNextStep. Every other result goes to handleApiResult
 * from LoadingAPIViewModel, which shows an error. handleNextStep picks a hook from the next-step
 * value, and for the SMS deeplink and email OTP steps it first schedules a reminder notification.
 */
package com.sydaren.mobile.mvvm

import com.sydaren.mobile.api.core.UnauthenticatedApi
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.generated.models.LTCertificateDataResponse
import com.sydaren.mobile.api.generated.models.LTDPMDeviceData
import com.sydaren.mobile.api.generated.models.LTEnumFlowBLocked
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.messaging.receiver.NotificationSMSDelayBroadcastReceiver
import strings.StringTable

internal abstract class BaseActivateDeviceViewModel<T>(
    context: ContextWrapper,
    val ltUnauthenticatedAPI: UnauthenticatedApi
) : LoadingAPIViewModel<T>(context) {

    abstract fun showCertificate(cert: LTCertificateDataResponse)

    abstract fun showNextStep(transaction: LTNextStepResponse)

    abstract fun showReplacementDevices(activationSignature: String, devices: List<LTDPMDeviceData>, minReplacementNeeded: Int)

    fun activateNewDevice(activationSignature: String, deviceName: String, replacementDeviceIds: List<String>) {
        ltUnauthenticatedAPI.launchLoading {
            when (val res = ltUnauthenticatedAPI.activateDevice(activationSignature, deviceName, replacementDeviceIds)) {
                is ApiResult.Success -> {
                    val activationSuccess = res.value
                    showCertificate(activationSuccess.certificate)
                }
                is ApiResult.Alternative -> handleNextStep(res.value, activationSignature)
                else -> handleApiResult(res)
            }
        }
    }


    /**
     * The second argument receives the activation signature from activateNewDevice, which is
     * passed on unchanged as the first argument of showReplacementDevices.
     */
    private fun handleNextStep(it: LTNextStepResponse, currentUserDeviceName: String) {
        when (it.nextStep) {
            LTEnumFlowBLocked.SMS_DEEPLINK, LTEnumFlowBLocked.EMAIL_OTP -> {
                NotificationSMSDelayBroadcastReceiver.scheduleReminder(appContext)
                showNextStep(it)
            }
            LTEnumFlowBLocked.VTS2_VTS -> showNextStep(it)
            LTEnumFlowBLocked.REPLACEMENT -> {
                val devices = it.dpmList.orEmpty()
                // A missing minimum count defaults to 1, so a response without
                // minReplacementNeeded still asks for at least one replacement device.
                showReplacementDevices(currentUserDeviceName, devices, it.minReplacementNeeded?.toInt() ?: 1)
            }
            else -> {
                // the message is built but not logged
                StringTable.get(3610) + it.nextStep
                showError(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError())
            }
        }
    }
}
