/*
 * Drives device deactivation as a chain of one-shot events on the inherited events stream.
 * startDeactivation fetches a deactivation transaction: on success it logs an analytics event and
 * emits a Transaction state, and on any other result it emits a Sheet state holding a pincode
 * keypad. As a FragmentTransactionListener it then receives that transaction's outcome. A success
 * sends the OTP and transaction id to deactivateDevice, ending in Status(true) or the inherited
 * API error handling.
 */
package com.sydaren.mobile.ui.fragments.security

import androidx.fragment.app.Fragment
import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.AuthenticatedApi
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.AnalyticsEvents
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.FragmentTransactionListener
import com.sydaren.mobile.impl.DeactivationState
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Resource
import com.sydaren.mobile.impl.TransactionResult
import javax.inject.Inject
import com.sydaren.mobile.keyboard.numeric.NumericKeyPadBottomSheet
import com.sydaren.mobile.mvvm.LoadingAPIViewModel
import com.sydaren.mobile.ui.customViews.NumericKeyPadView
import com.sydaren.mobile.vasco.pincode.PincodeDigipassMatchValidator

class DeactivationViewModel @Inject constructor(
    context: ContextWrapper,
    private val authApi: AuthenticatedApi,
    private val eventTracker: EventTracker,
    private val pincodeValidator: PincodeDigipassMatchValidator,
) :
    LoadingAPIViewModel<Resource<DeactivationState>>(context), FragmentTransactionListener {
    override fun onTransactionResult(fragment: Fragment, state: TransactionResult) {
        when (state) {
            is TransactionResult.TransactionSuccess -> {
                // Only a confirmed transaction continues deactivation, with its OTP and transaction id.
                // Other results are ignored.
                receivedOtp(state.credential.otp, state.transaction.transactionId)
            }

            is TransactionResult.TransactionRejected -> {
            }

            is TransactionResult.TransactionCancelled -> {
            }

            else -> {
            }
        }

    }

    /**
     * Failures routed here reach observers on the same events stream as every other deactivation
     * state.
     */
    override fun showError(e: LTError) {
        events.value = Event(DeactivationState.Error(e))
    }

    private fun showPincodeSheet() {
        val description = appContext.getString(R.string.change_pincode_confirmation_description)
        // The keypad's completion callback only emits Status(false), so this fallback path never
        // reports a successful deactivation.
        val sheet = NumericKeyPadBottomSheet.newInstance(
            NumericKeyPadView.DoneStyle.NEXT,
            true,
            description,
            true,
            pincodeValidator
        ) {
            events.value =
                Event(DeactivationState.Status(false))
        }

        events.value =
            Event(DeactivationState.Sheet(sheet))
    }

    private fun fetchDeactivateTransaction() {
        launchLoading(authApi) {
            // Only ApiResult.Success yields a transaction; every other result falls back to the
            // pincode sheet rather than emitting an error.
            when (val ev = authApi.getDeactivationTransaction()) {
                is ApiResult.Success -> {
                    eventTracker.track(
                        AnalyticsEvents.GeneralEvents.deactivationViewed()
                    )
                    events.value =
                        Event(
                            DeactivationState.Transaction(ev.value)
                        )
                }

                else -> {
                    showPincodeSheet()
                }
            }
        }
    }

    private fun receivedOtp(otp: String?, transactionId: String?) {
        launchLoading(authApi) {
            // Without a transaction id, deactivateDevice is not called; the flow ends in a generic
            // UNKNOWN_ERROR state and returns from the launched block.
            if (transactionId == null) {
                events.value =
                    Event(
                        DeactivationState.Error(
                            LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()
                        )
                    )
                return@launchLoading
            }
            // A null OTP is still sent, as an empty string; non-success results go to the
            // inherited handleApiResult.
            when (val ev = authApi.deactivateDevice(otp.orEmpty(), transactionId)) {
                is ApiResult.Success -> {
                    events.value =
                        Event(
                            DeactivationState.Status(true)
                        )
                }
                else -> handleApiResult(ev)
            }
        }
    }

    fun reset() {}

    fun startDeactivation() {
        fetchDeactivateTransaction()
    }
}
