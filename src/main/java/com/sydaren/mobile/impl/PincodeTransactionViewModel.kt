package com.sydaren.mobile.impl

import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.api.core.AuthenticatedApi
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.ui.customViews.NumericKeyPadView

/**
 * Drives the pincode step of a transaction: loads the payload, shows the keypad, and submits the
 * OTP after a successful transaction.
 */
@Keep2
internal class PincodeTransactionViewModel(
    context: ContextWrapper,
    private val ltAuthenticatedAPI: AuthenticatedApi,
    private val eventTracker: EventTracker,
    private val pincodeDigipassMatchValidator: PinSigningHandler
) : BaseViewModel3<ViewEvent<out PincodeViewState>>(context), FragmentTransactionListener {

    override fun onError(ltError: LTError) {
        state.value = wrap(PincodeViewState.Error(ltError))
    }

    fun showPincodeKeypad() {

        val message = context.getString(Resources2.string.pincode_keypad_message)

        val newPadFragment = NumericPadDialogFragment.newInstance(
            NumericKeyPadView.ActionKey.NEXT,
            true,
            message,
            true,
            pincodeDigipassMatchValidator,
            object: NumericPadDialogFragment.Listener<PinEntry> {
                override fun onResult(data: PinEntry) {
                    // Completed(false) marks the keypad step done with no OTP submitted.
                    // Completed(true) is set only after a successful submit.
                    state.value = wrap(PincodeViewState.Completed(false))
                }

                override fun onDismissed() {
                }

            }
        )

        state.value = wrap(PincodeViewState.ShowKeypad(newPadFragment))
    }

    fun loadTransactionPayload() {
        launch(viewModelScope) {
            val result = ltAuthenticatedAPI.getDeactivationTransaction()
            if (result is ApiResult3.ApiResultSuccess) {
                eventTracker.track(AnalyticsEvents.ViewAndCapabilityEvents.deactivationViewed())
                state.value = wrap(PincodeViewState.PayloadLoaded(result.data() as LTTransactionPayloadDataResponse))
            } else {
                // Any non-success result falls back to showing the keypad, not to an error state.
                showPincodeKeypad()
            }
        }
    }

    private fun submitOtp(otp: String, transactionId: String?) {
        launch(viewModelScope) {
            // A transaction without an id cannot be submitted, so it becomes an unknown error and
            // the API is never called.
            if (transactionId == null) {
                state.value = wrap(PincodeViewState.Error(ErrorCode3.UNKNOWN_ERROR.code()))
                return@launch
            }

            val result = ltAuthenticatedAPI.deactivateDevice(otp, transactionId)
            if (result is ApiResult3.ApiResultSuccess) {
                state.value = wrap(PincodeViewState.Completed(true))
            } else {
                handleApiResult(result)
            }
        }
    }

    fun onKeypadDismissed() {
    }

    fun startPayloadLoad() {
        loadTransactionPayload()
    }

    override fun onTransactionResult(fragment: Fragment, transactionResult: TransactionResult) {
        // Only a successful transaction leads to an OTP submission. Other results are ignored
        // here.
        if (transactionResult is TransactionResult.TransactionSuccess) {
            submitOtp(transactionResult.result().otp(), transactionResult.transaction().id())
        }
    }


}
