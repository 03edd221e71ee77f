/*
 * A view model that sends the second activation step for an unregistered device and turns the
 * server's reply into UI events. The bundle supplies the activation data, device id, activation
 * code and instance id when the model is built. associateDevice runs on the main dispatcher inside
 * a scope that onCleared cancels. It first updates the activation token with the entered device
 * name, then awaits the request. A success, or certain error codes, saves the instance id and
 * emits a challenge. Other replies emit an ApiError, and thrown failures go to errorEvent.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.deviceassociation

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.Challenge
import com.sydaren.mobile.errorHandler.OnlineError
import com.sydaren.mobile.impl.ActivationErrorResponse
import com.sydaren.mobile.impl.ActivationRequest2
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.ActivationStorage
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.LiveEvent
import com.sydaren.mobile.impl.updateActivationToken
import com.sydaren.mobile.persistence.mananger.InstanceIdManager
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
            private val sessionStorage: ActivationStorage,
            private val instanceIdManager: InstanceIdManager,
            bundle: Bundle
) : BaseViewModel(), CoroutineScope {

    /**
     * Set to true only while associateDevice is running, and reset in its finally block whatever
     * the outcome.
     */
    val loading = ObservableBoolean()
    val deviceName = ObservableField(StringDecoder.decode(20432))
    val inProgress = ObservableBoolean()
    val errorMessage = ObservableField<String>()

    val enabled = ObservableBoolean()

    val challengeEvent = LiveEvent<Challenge>()
    val deviceEvent = LiveEvent<ApiError>()
    val errorEvent = LiveEvent<Throwable>()

    /**
     * Each of these four bundle reads uses !!, so building the model throws if any entry is
     * missing.
     */
    val activationData = bundle.getParcelable<ActivationData>(StringDecoder.decode(20433))!!
    val deviceId = bundle.getString(StringDecoder.decode(20434))!!
    val activationCode = bundle.getString(StringDecoder.decode(20435))!!
    private val instanceId = bundle.getString(StringDecoder.decode(20436))!!

    /**
     * Because this is a SupervisorJob, one failed launch does not cancel the others. Cancelling it
     * in onCleared stops any request still waiting on await.
     */
    private val scopeHolder = SupervisorJob()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + scopeHolder

    @CallSuper
    override fun onCleared() {
        scopeHolder.cancel()
        super.onCleared()
    }

    /**
     * UNDISPATCHED runs the body at once until its first suspension, so loading is already true
     * when this call returns its Job.
     */
    fun associateDevice() = launch(start = CoroutineStart.UNDISPATCHED) {

        try {
            loading.set(true)
            // Throws if the field holds null. That error is caught below and reported through
            // errorEvent, and the request is never sent.
            val deviceName = deviceName.get()!!
            // The token is updated with the name before the request is sent, so it is updated even
            // when the request later fails.
            sessionStorage.updateActivationToken(deviceName)
            val response = activationService.unregisteredStep2(ActivationRequest2(activationData, deviceName, deviceId, instanceId)).await()
            when {
                response.isSuccess() -> {
                    instanceIdManager.save(instanceId)
                    challengeEvent.value = Challenge.EmptyChallenge
                }
                response.isSuccess() && response.data() != null -> run {

                    val data = response.errorData<ActivationErrorResponse>() ?: throw Exception(StringDecoder.decode(30260))
                    deviceEvent.value = ApiError(data.legacyErrorcode)
                }
                else -> {
                    val data = response.errorData<ActivationErrorResponse>() ?: throw Exception(StringDecoder.decode(30260))
                    val challenge = data.challenge
                    // A locked reply becomes a challenge only when it carries a challenge with a
                    // non-empty escaped email. The minutes time frame is copied from the error
                    // body onto that challenge before it is emitted.
                    if ((data.legacyErrorcode == OnlineError.LTEC_SHORT_ACTIVATION_LOCKED.code) && challenge != null && challenge.escapedEmail.isNotEmpty()) {
                        challenge.timeFrameInMinutes = data.timeFrameInMinutes
                        instanceIdManager.save(instanceId)
                        challengeEvent.value = challenge
                    } else if (data.legacyErrorcode == OnlineError.ACTIVATION_NEED_DEEP_LINK.code && data.additionalInfos != null) {

                        instanceIdManager.save(instanceId)
                        challengeEvent.value = data.additionalInfos
                    } else if (data.legacyErrorcode == OnlineError.LTEC_SHORT_ACTIVATION_NEED_QR_CODE.code) {
                        // A QR code reply emits NullChallenge without saving the instance id,
                        // unlike the two challenge branches above.
                        challengeEvent.value = Challenge.NullChallenge
                    } else {
                        deviceEvent.value = ApiError(data.legacyErrorcode)
                    }
                }
            }

        } catch (e: CancellationException) {
            // Cancellation is rethrown so that clearing the model is not reported as an error.
            throw e
        } catch (t: Throwable) {
            errorEvent.value = t
        } finally {
            loading.set(false)
        }
    }
}
