/*
 * Drives the email one-time-code step: it reads activation data, email and challenge from the
 * bundle, exposes observable fields for binding, and submits the entered code. verifyEmailOtp runs
 * on the main dispatcher under a SupervisorJob that onCleared cancels. Each outcome goes to one of
 * three LiveData: a ReplacementResult on success, an ApiError on a reported failure, or the
 * throwable otherwise.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.emailverification

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.Challenge
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.DeviceRepository
import com.sydaren.mobile.impl.EmailOtpVerificationRequest
import com.sydaren.mobile.impl.ReplacementRequest
import com.sydaren.mobile.impl.ReplacementResult
import kotlin.math.ceil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import lyfcvhmk.x

class EmailVerifierModel(private val repository: ActivationService, private val resources: DeviceRepository, bundle: Bundle) : ViewModel(), CoroutineScope {

    /**
     * All three bundle entries are required; a missing one throws at construction.
     */
    private val activationData = bundle.getParcelable<ActivationData>(x.a(21520))!!
    private val email = bundle.getString(x.a(21521))!!
    private val challenge = bundle.getParcelable<Challenge.EmailChallenge>(x.a(21522))!!

    val loading = ObservableBoolean()

    val emailText = ObservableField(challenge.escapedEmail)
    /**
     * The timeframe is divided by 60 and rounded up, so 90 gives 2 and null gives 0.
     */
    val remainingSeconds = ObservableField(ceil((challenge.getTimeFrameInMinutes() ?: 0) / 60.toDouble()).toInt())
    val otpHint = ObservableField(x.a(21523))
    val otpCode = ObservableField<String>()

    val verifiedEvent = MutableLiveData<ReplacementResult>()
    val errorEvent = MutableLiveData<ApiError>()
    val exceptionEvent = MutableLiveData<Throwable>()

    private val job = SupervisorJob()
    override val coroutineContext = Dispatchers.Main + job


    /**
     * Only null counts as missing, so an empty string passes.
     */
    val isOtpMissing: Boolean
        get() = otpCode.get() == null

    @CallSuper
    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    /**
     * UNDISPATCHED sets loading before the first suspension, so the UI updates within the calling
     * frame.
     */
    fun verifyEmailOtp() = launch(start = CoroutineStart.UNDISPATCHED) {
        try {
            loading.set(true)

            // A null code throws here and is reported through exceptionEvent.
            val otpCode = otpCode.get()!!
            val response = repository.verifyEmailOtp(EmailOtpVerificationRequest(activationData, otpCode)).await()
            val replacementProof = response.data

            if (response.isSuccessful && replacementProof != null) {
                verifiedEvent.value = ReplacementResult(ReplacementRequest(activationData, email), replacementProof)
            } else {
                // When no ApiError is given, the thrown exception lands in exceptionEvent.
                errorEvent.value = response.error ?: throw Exception(x.a(44475))
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation from onCleared is not reported as an error.
            throw e
        } catch (e: Throwable) {
            exceptionEvent.value = e
        } finally {
            // Runs on every path, including cancellation.
            loading.set(false)
        }
    }
}
