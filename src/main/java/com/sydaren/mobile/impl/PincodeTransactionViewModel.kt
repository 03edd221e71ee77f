/*
 * Drives pincode-based device deactivation and reports each step to the UI as a one-shot Event
 * wrapping a PincodeViewState, posted to events(). startPayloadLoad fetches the deactivation
 * transaction. On success it tracks an analytics event and posts the payload, and on any other
 * result it opens the numeric keypad instead. When the transaction screen reports success through
 * onTransactionResult, the OTP and transaction id go to deactivateDevice. The states it posts are
 * Completed(true) after deactivation, Completed(false) after a keypad result, and Error.
 */
package com.sydaren.mobile.impl

import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.api.core.AuthenticatedApi
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.ui.customViews.NumericKeyPadView
import com.sydaren.mobile.vasco.pincode.PincodeDigipassMatchValidator

@Keep2
internal class PincodeTransactionViewModel(
    context: ContextWrapper,
    private val ltAuthenticatedAPI: AuthenticatedApi,
    private val eventTracker: EventTracker,
    private val pincodeDigipassMatchValidator: PincodeDigipassMatchValidator
) : BaseViewModel3<Event<PincodeViewState>>(context), FragmentTransactionListener {

    override fun onError(ltError: LTError) {
        // Errors from the base class's request handling reach the UI as the same Error state as a
        // missing transaction id.
        events().value = Event.wrap(PincodeViewState.Error(ltError))
    }

    fun showPincodeKeypad() {

        val message = context.getString(Resources2.string.pincode_keypad_message)

        val newPadFragment = NumericPadDialogFragment.newInstance(
            NumericKeyPadView.DoneStyle.NEXT,
            true,
            message,
            true,
            pincodeDigipassMatchValidator,
            object: NumericPadDialogFragment.Listener<PincodeOutcome> {
                override fun onResult(data: PincodeOutcome) {
                    // The keypad outcome is ignored; any result posts Completed(false), which
                    // tells it apart from the Completed(true) posted after deactivation.
                    events().value = Event.wrap(PincodeViewState.Completed(false))
                }

                override fun onDismissed() {
                }

            }
        )

        // The fragment is handed to the UI inside the event, and the UI is left to show it.
        events().value = Event.wrap(PincodeViewState.ShowKeypad(newPadFragment))
    }

    fun loadTransactionPayload() {
        launchRequest(viewModelScope) {
            val result = ltAuthenticatedAPI.getDeactivationTransaction()
            // Any non-success result, not only one kind of failure, falls back to the keypad
            // instead of showing an error.
            if (result is ApiResult.Success) {
                eventTracker.track(AnalyticsEvents.GeneralEvents.deactivationViewed())
                events().value = Event.wrap(PincodeViewState.PayloadLoaded(result.value))
            } else {
                showPincodeKeypad()
            }
        }
    }

    private fun submitOtp(otp: String, transactionId: String?) {
        launchRequest(viewModelScope) {
            // A null transaction id posts UNKNOWN_ERROR without any network call.
            if (transactionId == null) {
                events().value = Event.wrap(PincodeViewState.Error(ErrorCode.UNKNOWN_ERROR.toLtError()))
                return@launchRequest
            }

            val result = ltAuthenticatedAPI.deactivateDevice(otp, transactionId)
            if (result is ApiResult.Success) {
                events().value = Event.wrap(PincodeViewState.Completed(true))
            } else {
                // Failed deactivation goes to the base class's handler rather than posting a state
                // here.
                handleApiFailure(result)
            }
        }
    }

    fun onKeypadDismissed() {
    }

    fun startPayloadLoad() {
        loadTransactionPayload()
    }

    override fun onTransactionResult(fragment: Fragment, transactionResult: TransactionResult) {
        // Results other than TransactionSuccess are dropped without any event.
        if (transactionResult is TransactionResult.TransactionSuccess) {
            submitOtp(transactionResult.credential.otp, transactionResult.transaction.transactionId)
        }
    }

    /** Cleared with the security screen's view model that owns this one. */
    public override fun onCleared() {
        super.onCleared()
    }

}
