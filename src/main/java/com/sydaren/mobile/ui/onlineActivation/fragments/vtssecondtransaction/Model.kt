/*
 * A view model for a second OTP check in an activation flow. It reads activation data and a
 * session id from a Bundle, creates a transaction on the server when none is held, shows that
 * transaction's image, checks the typed OTP and sends it encrypted. The view binds to otpInput,
 * errorMessage, otpValid and transactionImage, and results reach it through viewState as Error,
 * ApiFailure or Success. setArguments must run before any call that reaches getActivationData.
 * validateOtp needs a transaction, which createTransactionIfMissing or updateTransaction supplies.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.vtssecondtransaction

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.SydaRenMobile.R
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import javax.inject.Inject
import com.sydaren.mobile.impl.OtpValidator
import com.sydaren.mobile.impl.PasswordForm
import com.sydaren.mobile.impl.ReplacementRequest
import com.sydaren.mobile.impl.ReplacementResult
import com.sydaren.mobile.impl.ValidationRequest
import com.sydaren.mobile.impl.ValidationState
import com.sydaren.mobile.impl.fetchAuthData
import com.sydaren.mobile.impl.image
import com.sydaren.mobile.mvvm.LoadingViewModel
import com.sydaren.mobile.persistence.mananger.InstanceIdManager

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

import decoder.StringDecoder
import lyfcvhmk.x

class Model @Inject constructor(
    private val repository: ActivationService,
    private val instanceIdManager: InstanceIdManager,
    private val otpValidator: OtpValidator,
    private val appContext: Context
) : LoadingViewModel<ValidationState>() {

    private var arguments: Bundle? = null
    /**
     * Kept for the life of the model and handed to fetchAuthData on each validateOtp call.
     */
    private val session = PasswordForm()
    private var transaction: LTTransactionPayloadDataResponse? = null
    private val otpValid = ObservableBoolean(false)
    private val otpInput = ObservableField(StringDecoder.decode(26121))
    private val errorMessage = ObservableField(StringDecoder.decode(26121))
    private val transactionImage: ObservableField<Drawable> = ObservableField()
    private val viewState = MutableLiveData<ValidationState?>()

    fun setArguments(arguments: Bundle?) {
        this.arguments = arguments
    }

    fun updateTransaction(transaction: LTTransactionPayloadDataResponse?) {
        this.transaction = transaction
        if (transaction != null) {
            // The payload image is wrapped with the app's resources so bound views can draw it; a
            // null transaction clears the shown image.
            transactionImage.set(BitmapDrawable(appContext.resources, transaction.image))
        } else {
            transactionImage.set(null)
        }
    }

    /**
     * The !! throws a NullPointerException when setArguments was never called or the Bundle lacks
     * this parcel.
     */
    fun getActivationData(): ActivationData =
        arguments?.getParcelable<ActivationData>(x.a(30491))!!

    fun getTransactionImage(): ObservableField<Drawable> = transactionImage

    /**
     * Falls back to a decoded default when the arguments hold no session id.
     */
    fun getSessionId(): String = arguments?.getString(x.a(30492)) ?: StringDecoder.decode(26127)

    fun getOtpInput(): ObservableField<String> = otpInput
    fun getErrorMessage(): ObservableField<String> = errorMessage

    fun validateInputNotEmpty(): Boolean {
        // A null field falls back to a decoded default before the emptiness check.
        val input = otpInput.get() ?: StringDecoder.decode(26122)
        return if (input.isEmpty()) {
            errorMessage.set(appContext.getString(R.string.empty_field))
            false
        } else {
            true
        }
    }

    // An empty input passes here; emptiness is checked by validateInputNotEmpty.
    fun validateOtpFormat(): Boolean {
        otpInput.get()?.let { input ->
            if (TextUtils.isEmpty(input) || otpValidator.matches(input)) {
                // On a pass the shown error is replaced, so a message from an earlier failed check
                // does not linger.
                errorMessage.set(StringDecoder.decode(26129))
                return true
            }
        }
        // Reached both when the validator rejects the input and when otpInput holds null.
        errorMessage.set(appContext.getString(R.string.online_activation_authentication_error_vts_otp_invalid))
        return false
    }

    fun createTransactionIfMissing() {
        if (transaction == null) {
            createTransactionForVTS()
        }
    }

    fun getOtpValid(): ObservableBoolean = otpValid

    fun getViewState(): MutableLiveData<ValidationState?> = viewState

    override fun shouldDelayHide() = false

    fun retryValidation() {
        // Does nothing while no transaction is held.
        transaction?.let { validateOtp(it) }
    }

    /**
     * With the flag true and empty input, empty_field is shown and otpValid becomes false. With
     * the flag false, empty input passes validateOtpFormat, so otpValid becomes true.
     */
    fun validateInput(inputNotEmptyCheck: Boolean) {
        if (inputNotEmptyCheck && !validateInputNotEmpty()) {
            otpValid.set(false)
            return
        }
        otpValid.set(validateOtpFormat())
    }

    fun onError(error: Throwable) {
        getViewState().value = ValidationState.Error(error)
    }

    fun onApiError(error: ApiError) {
        getViewState().value = ValidationState.ApiFailure(error)
    }

    /**
     * UNDISPATCHED runs the body on the caller's thread up to its first suspension, so the request
     * starts before launch returns.
     */
    fun createTransactionForVTS() = launch(start = CoroutineStart.UNDISPATCHED) {
        val validationResponse = repository.createVtsTransaction(getActivationData())
        validationResponse.collectLoading(::onError) {
            // A response without a transactionId counts as a failure. A server error is shown as
            // ApiFailure; otherwise an exception is thrown inside collectLoading.
            if (!it.isSuccessful || it.data == null || it.data!!.transactionId == null) {
                when {
                    it.error != null -> getViewState().value = ValidationState.ApiFailure(it.error!!)
                    else -> throw Exception(StringDecoder.decode(17938))
                }
            } else {
                // Storing the transaction stops later createTransactionIfMissing calls from
                // creating another one.
                updateTransaction(it.data)
            }
        }
    }

    fun validateOtp(transaction: LTTransactionPayloadDataResponse) = launch(start = CoroutineStart.UNDISPATCHED) {
        // Both checks run and update errorMessage and otpValid before any network call. If
        // otpValid is false, the coroutine ends without changing the view state.
        validateInput(true)
        if (otpValid.get()) {
            // If fetchAuthData yields null, no request is sent and no view state is set here.
            fetchAuthData(repository, session)?.let { cryptoHelper ->
                val code = otpInput.get() ?: StringDecoder.decode(41476)
                // The code is encrypted with cryptoHelper, and its keyId is sent alongside. A null
                // transactionId is replaced by a decoded default.
                val request = ValidationRequest(
                    getActivationData(),
                    cryptoHelper.keyId,
                    cryptoHelper.encrypt(code),
                    transaction.transactionId ?: StringDecoder.decode(41476)
                )
                val deviceValidation = repository.validateTransaction(request)
                deviceValidation.collectLoading(::onError) {
                    if (!it.isSuccessful || it.data == null) {
                        if (it.error != null) {
                            getViewState().value = ValidationState.ApiFailure(it.error!!)
                        } else {
                            throw Exception(StringDecoder.decode(20178))
                        }
                        // Leaves the block so no instance id is stored and no Success is posted
                        // after a failure.
                        return@collectLoading
                    }

                    // The instance id is stored before Success is posted. Success carries a
                    // ReplacementRequest built from the arguments' activation data and session id,
                    // together with the response data.
                    instanceIdManager.storeInstanceId(it.data!!.instanceId)
                    getViewState().value = ValidationState.Success(
                        ReplacementResult(
                            ReplacementRequest(getActivationData(), getSessionId()),
                            it.data!!
                        )
                    )
                }
            }
        }
    }
}
