/*
 * Verifies an SMS one-time code and then activates the device, reporting outcomes to the UI
 * through data-binding fields and LiveData events. The constructor reads activation data, the
 * phone number and the SMS challenge from the Bundle. verifySmsOtp first checks the code and, only
 * if that succeeds, formats the phone number and calls activate. Each call reports one of three
 * outcomes: verifiedEvent on success, errorEvent for an API error, and exceptionEvent for a thrown
 * failure. Coroutines run on the main dispatcher under one job that onCleared cancels.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.smsverification

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.Challenge
import com.sydaren.mobile.impl.ActivationRequest
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.AppDispatchers
import com.sydaren.mobile.impl.DeviceRepository
import com.sydaren.mobile.impl.ReplacementRequest
import com.sydaren.mobile.impl.ReplacementResult
import com.sydaren.mobile.impl.SmsOtpRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import strings.StringDecoder

class SmsVerifierModel(
    private val api: ActivationService,
    private val smsProvider: DeviceRepository,
    args: Bundle
) : ViewModel(), CoroutineScope {

    /**
     * All three arguments must be present; a missing one makes `!!` throw when the model is
     * constructed.
     */
    private val activationData: ActivationData = args.getParcelable(StringDecoder.decode(6746))!!
    private val phoneNumber: String = args.getString(StringDecoder.decode(6747))!!
    private val challenge: Challenge.SmsChallenge = args.getParcelable(StringDecoder.decode(6748))!!

    val loading = ObservableBoolean()

    /**
     * takeLast keeps at most the final three characters, e.g. "5551234" gives "234", and a shorter
     * string stays whole.
     */
    val maskedPhone = ObservableField(challenge.lastThreeDigits.takeLast(3))
    val otpCode = ObservableField(StringDecoder.decode(6749))
    val error = ObservableField<String>()

    val errorEvent = MutableLiveData<ApiError>()
    val verifiedEvent = MutableLiveData<ReplacementResult>()
    val exceptionEvent = MutableLiveData<Throwable>()

    private val job = SupervisorJob()
    override val coroutineContext = AppDispatchers.main() + job

    //Expose the validity state of the fragment
    val isValid get() = error.get() == null

    /**
     * UNDISPATCHED runs the body on the caller's thread up to the first suspension, so loading is
     * already true when this returns.
     */
    fun verifySmsOtp() = launch(start = CoroutineStart.UNDISPATCHED) {
        try {
            loading.set(true)
            val result = api.verifySmsOtp(SmsOtpRequest(activationData, otpCode.get()!!)).await()
            if (!result.isSuccess) {
                // A failed result without an error body throws here, and the catch below delivers
                // it through exceptionEvent.
                errorEvent.value = result.error() ?: throw Exception(StringDecoder.decode(4509))
                return@launch
            }

            val phone = smsProvider.format(phoneNumber)
            // The formatted number goes to activate, while ReplacementRequest below keeps the raw
            // phoneNumber.
            val activationResult = api.activate(ActivationRequest(activationData, phone), isReplacement = false).await()
            val activationBody = activationResult.body()
            if (activationResult.isSuccess && activationBody != null) {
                verifiedEvent.value = ReplacementResult(ReplacementRequest(activationData, phoneNumber), activationBody)
            } else {
                val err = activationResult.error() ?: throw Exception(StringDecoder.decode(4509))
                errorEvent.value = ApiError(err.message())
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that clearing the model is not reported as an exception.
            throw e
        } catch (t: Throwable) {
            exceptionEvent.value = t
        } finally {
            // Runs on every exit, including the early return and cancellation.
            loading.set(false)
        }
    }

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

}
