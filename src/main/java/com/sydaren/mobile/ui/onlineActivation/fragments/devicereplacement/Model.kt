/*
 * A view model that lists the mobile devices found in the bundle's activation data and lets the
 * user pick one. It then sends the replacement step 2 request for the chosen device. The selection
 * is held both in selectedDevice and in each DeviceItem's checked flag, and selectDevice keeps
 * these two in step. onNext builds ActivationData from the chosen device and awaits the service
 * call. It emits Success with the request and result, ChallengeRequired for the locked or
 * deep-link codes when extra info is present, or an ApiError. Thrown errors go to failureEvent.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.devicereplacement

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.DeviceActivationDataDTO
import com.sydaren.mobile.errorHandler.OnlineError
import com.sydaren.mobile.impl.ActivationErrorResponse
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.DeviceItem
import com.sydaren.mobile.impl.DeviceRepository
import com.sydaren.mobile.impl.LiveEvent
import com.sydaren.mobile.impl.ReplacementActivationRequest
import com.sydaren.mobile.impl.ReplacementRequest
import com.sydaren.mobile.impl.ReplacementResult
import com.sydaren.mobile.impl.ReplacementState
import com.sydaren.mobile.impl.isDeviceType
import com.sydaren.mobile.ui.onlineActivation.device.DeviceType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import strings.StringDecoder

class Model(private val activationService: ActivationService,
            private val deviceRepository: DeviceRepository,
            bundle: Bundle
) : BaseViewModel(), CoroutineScope {

    val loading = ObservableBoolean()
    val selectedDevice = ObservableField<DeviceItem>()
    val replacementEvent = LiveEvent<ReplacementState>()
    val deviceEvent = LiveEvent<ApiError>()
    val failureEvent = LiveEvent<Throwable>()

    val activationData = bundle.getParcelable<DeviceActivationDataDTO>(StringDecoder.decode(44204))!!
    /**
     * Built on first access and then reused. Only items whose device type is MOBILE are kept, so
     * three items with two mobiles give two DeviceItems. A missing licence serial number is
     * replaced with a fixed decoded string.
     */
    val deviceList by lazy {
        activationData.data.items
            .filter { isDeviceType(it.deviceType, DeviceType.MOBILE) }
            .map { DeviceItem(it.serialNumber, it.status, it.licenseSerialNumber
                    ?: StringDecoder.decode(35842), it.deviceSlotId, it.deviceSlotCounter, it.dateAffectation) }
    }

    private val scopeHolder = SupervisorJob()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + scopeHolder

    @CallSuper
    override fun onCleared() {
        scopeHolder.cancel()
        super.onCleared()
    }

    fun selectDevice(device: DeviceItem) {
        // The previous selection is unchecked first, so at most one item is checked. Picking the
        // same item again unchecks it and then checks it again.
        selectedDevice.get()?.let { it.checked.set(false) }

        device.checked.set(true)
        selectedDevice.set(device)
    }

    fun onNext() = launch(start = CoroutineStart.UNDISPATCHED) {

        // With nothing selected, it returns without setting loading or sending anything.
        val selectedDevice = selectedDevice.get() ?: return@launch
        val replacementData = ActivationData(deviceModel = activationData.data.deviceModel,
                v2 = activationData.data.v2,
                deviceSerialNumber = selectedDevice.serialNumber,
                deviceSlotId = selectedDevice.slotId)
        // Built before the call so that both Success and ChallengeRequired carry the same request
        // object.
        val replacementRequest =
            ReplacementRequest(replacementData, activationData.identificationCode)

        loading.set(true)
        try {
            // The identification code is turned into the payload through deviceRepository and sent
            // together with the replacement data.
            val response =
                activationService.replacementStep2(ReplacementActivationRequest(replacementData,
                    deviceRepository.asPayload(activationData.identificationCode)), false).await()

            when {
                // A success reply with null data falls through to the else branch. There, a
                // missing error body throws, and the error ends up in failureEvent.
                response.isSuccess() && response.data() != null -> {

                    val replacementActivationResult = response.data()

                    replacementEvent.value = ReplacementState.Success(ReplacementResult(replacementRequest, replacementActivationResult))
                }
                else -> {
                    val data = response.errorData<ActivationErrorResponse>()
                            ?: throw Exception(StringDecoder.decode(18094))
                    when (data.legacyErrorcode) {
                        // Both codes are handled alike. A ChallengeRequired is emitted only when
                        // additionalInfos is present, otherwise the code is reported as an
                        // ApiError.
                        OnlineError.LTEC_SHORT_ACTIVATION_LOCKED.code,
                        OnlineError.ACTIVATION_NEED_DEEP_LINK.code -> {
                            if (data.additionalInfos == null)
                                deviceEvent.value = ApiError(data.legacyErrorcode)
                            else
                                replacementEvent.value =
                                    ReplacementState.ChallengeRequired(replacementRequest, data.additionalInfos!!)
                        }
                        else -> deviceEvent.value = ApiError(data.legacyErrorcode)
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that clearing the model does not appear in failureEvent.
            throw e
        } catch (error: Throwable) {
            failureEvent.value = error
        } finally {
            // Runs on success, on error and on cancellation, so the loading flag is always cleared
            // once the request has started.
            loading.set(false)
        }
    }
}
