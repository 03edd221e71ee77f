package com.sydaren.mobile.ui.base.fragments

import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.common.dialog.ContextDialog
import com.sydaren.mobile.impl.AccessibilityAnnouncer
import com.sydaren.mobile.impl.FragmentTransactionListener as TransactionListener
import com.sydaren.mobile.impl.RejectionMode
import com.sydaren.mobile.impl.SignTransactionDialog
import com.sydaren.mobile.impl.format
import com.sydaren.mobile.impl.hasMatchingFragment
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import com.sydaren.mobile.ui.activity.PincodeMigrationActivity
import com.sydaren.mobile.ui.transaction.TransactionInfo

abstract class BaseFragment : Fragment() {

    /**
     * View used to display inline error messages, or null to fall back to a dialog
     */
    abstract val snackbarAnchorView: View?

    abstract val userNetworkActionContext: UserNetworkActionContext

    /**
     * Last transaction dialog shown by this fragment, kept so the next request can dismiss it.
     */
    private var transactionDialog: SignTransactionDialog? = null

    /**
     * Called with the result of the pincode migration activity
     */
    private fun onPincodeMigrationResult(status: PincodeMigrationActivity.Contract.Status?) {
        // Any other status, including null, announces nothing.
        when (status) {
            PincodeMigrationActivity.Contract.Status.SUCCESS      -> {
                AccessibilityAnnouncer.announceSuccess(requireView(), getString(R.string.pincode_migration_successfull))
            }
            PincodeMigrationActivity.Contract.Status.ERROR        -> {
                AccessibilityAnnouncer.announceError(requireView(), getString(R.string.error_technical))
            }
            else                                                  -> Unit
        }
    }

    /**
     * Launcher for the pincode migration activity
     */
    val pincodeMigrationLauncher = registerForActivityResult(PincodeMigrationActivity.Contract()) {
        onPincodeMigrationResult(it)
    }


    //
    // Show helpers
    //

    /**
     * Display a (static) resource string through the default ContextDialog
     */
    fun showStringResource(@StringRes id: Int) = showMessage(getString(id))

    /**
     * Display a string through the default ContextDialog
     */
    fun showMessage(message: String) = ContextDialog.Builder.newBuilder().setContext(requireContext())
                                                                     .setMessage2(message).setLinkify(true).create2()


    /**
     * Show an error message, either through a ContextDialog, or using an anchor view if  provided
     *
     * @param error the  error
     * @param showInline whether the message may be shown inline on the anchor view
     */
    fun showLTError(error: LTError, showInline: Boolean = true)
    {
        // Show the message inline when allowed and an anchor view exists, otherwise fall back to a dialog
        val anchorView = snackbarAnchorView
        val errorText = error.format(requireContext(), userNetworkActionContext)
        // The dialog is used whenever inline display is disallowed or there is no anchor view.
        if (showInline && anchorView != null) {
            AccessibilityAnnouncer.announceError(anchorView, errorText)
        }
        else {
            // The dialog title carries the error code; the inline message does not.
            val title = getString(R.string.general_error_title_with_code, error.code)
            ContextDialog.Builder.newBuilder().setContext(requireContext()).setTitle(title)
                         .setPositiveCallback {  }.setMessage2(errorText).setLinkify(true).create2()
        }
    }

    //
    // Transactions
    //

    fun showTransactionResponse(
        response: LTTransactionPayloadDataResponse,
        mode: RejectionMode,
        listener: TransactionListener,
    ) = showTransaction(TransactionInfoSign.fromPayloadData(response), mode, listener)

    fun showTransactionInfo(
        info: TransactionInfo,
        mode: RejectionMode,
        listener: TransactionListener,
    ) = showTransaction(TransactionInfoSign.fromTransactionInfo(info), mode, listener)

    fun showTransactionFromString(
        transaction: String,
        transactionDetails: String?,
        mode: RejectionMode,
        listener: TransactionListener,
    ) = showTransaction(TransactionInfoSign.createDefaultOtp(transaction, transactionDetails), mode, listener)

    fun showTransaction(
        info: TransactionInfoSign,
        mode: RejectionMode,
        listener: TransactionListener,
    ) {
        // The block suspends until the fragment is at least STARTED, so a request made while
        // stopped is shown on return. If the fragment is not visible by then, the request is
        // dropped.
        lifecycleScope.launchWhenStarted {
            if (isVisible) {
                // Don't show the transaction while another dialog fragment is displayed
                val hostActivity = activity
                // Any DialogFragment already in the host activity blocks the transaction; the
                // request is discarded, not queued. With no host activity, the check is skipped
                // and the dialog is shown.
                if (hostActivity == null || !hostActivity.hasMatchingFragment { it is DialogFragment }) {
                    // Only one transaction dialog per fragment is kept on screen. A new request
                    // replaces the previous one rather than stacking.
                    transactionDialog?.dismiss()
                    transactionDialog = SignTransactionDialog.newInstance(info, mode, listener, null, null).apply {
                        show(this@BaseFragment.childFragmentManager, SignTransactionDialog.TAG)
                    }
                }
            }
        }
    }
}
