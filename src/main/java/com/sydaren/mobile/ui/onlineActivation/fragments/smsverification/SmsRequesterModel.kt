/*
 * Asks the activation service to send an SMS one-time code and reports the outcome to the UI.
 * Activation data and a session id are read from the bundle at construction. requestSmsOtp runs
 * the call on the main dispatcher with loading set around it. A successful response logs an
 * analytics event and fires successEvent, a response with an error fires challengeEvent, and other
 * failures go to errorEvent. Coroutines run under a supervisor job that onCleared cancels.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.smsverification

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.Challenge
import com.sydaren.mobile.impl.ActivationRequest
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.AnalyticsEvent
import com.sydaren.mobile.impl.AnalyticsLogger
import com.sydaren.mobile.impl.AnalyticsTracker
import com.sydaren.mobile.impl.ApiError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import strings.StringDecoder

class SmsRequesterModel(
    private val activationApi: ActivationService,
    private val challengeStore: AnalyticsTracker,
    bundle: Bundle
) : ViewModel(), CoroutineScope {

    /**
     * Only requestSmsOtpOnce checks and sets this; calling requestSmsOtp directly bypasses it.
     */
    var requested: Boolean = false

    /**
     * Both bundle entries are required: a missing key throws at construction because of the
     * non-null assertion.
     */
    private val activationData: ActivationData = bundle.getParcelable(StringDecoder.decode(7610))!!
    private val sessionId: String = bundle.getString(StringDecoder.decode(7611))!!

    val loading = ObservableBoolean()

    val successEvent = MutableLiveData<Unit>()
    val challengeEvent = MutableLiveData<ApiError>()
    val errorEvent = MutableLiveData<Throwable>()

    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    @CallSuper override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    fun requestSmsOtpOnce() {
        if (requested) return
        requested = true;
        requestSmsOtp()
    }

    /**
     * UNDISPATCHED runs the body up to its first suspension before launch returns, so loading is
     * already true when the call comes back.
     */
    fun requestSmsOtp() = launch(start = CoroutineStart.UNDISPATCHED) {
        try {
            loading.set(true)

            val data = ActivationRequest(activationData, sessionId)
            val res = activationApi.requestSmsOtp(data).await()

            if (res.isSuccessful) {
                AnalyticsLogger.log(challengeStore, AnalyticsEvent.Activation.SmsChallenge.requested(Challenge.SMSMode.OTP))

                successEvent.value = Unit
                return@launch
            }

            // An unsuccessful response without an error is treated as a failure
            challengeEvent.value = res.error
                ?: throw Exception(StringDecoder.decode(10346))

        } catch (e: CancellationException) {
            // Rethrown so that cancellation from onCleared is not reported through errorEvent.
            throw e
        } catch (err: Throwable) {
            errorEvent.value = err

        } finally {
            // Runs on every exit, including the early return after success.
            loading.set(false)
        }
    }

}
