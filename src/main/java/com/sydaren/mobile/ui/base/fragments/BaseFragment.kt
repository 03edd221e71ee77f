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
import com.sydaren.mobile.impl.ErrorMessageFormatter
import com.sydaren.mobile.impl.FragmentUtils
import com.sydaren.mobile.impl.TransactionDialog
import com.sydaren.mobile.impl.TransactionInfoSign
import com.sydaren.mobile.impl.TransactionListener
import com.sydaren.mobile.ui.activity.PincodeMigrationActivity
import com.sydaren.mobile.ui.transaction.TransactionInfo
import com.sydaren.mobile.ui.transaction.TransactionRejectionMode

abstract class BaseFragment : Fragment() {

    /**
     * View used to display inline error messages, or null to fall back to a dialog
     */
    abstract val snackbarAnchorView: View?

    abstract val userNetworkActionContext: UserNetworkActionContext

    /**
     * Last transaction dialog shown by this fragment, kept so the next request can dismiss it.
     */
    private var transactionDialog: TransactionDialog? = null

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
    fun showMessage(message: String) = ContextDialog.Builder.newInstance().setContext(requireContext())
                                                                     .setMessage(message).setLinkify(true).show()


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
        val errorText = ErrorMessageFormatter.format(error, requireContext(), userNetworkActionContext)
        // The dialog is used whenever inline display is disallowed or there is no anchor view.
        if (showInline && anchorView != null) {
            AccessibilityAnnouncer.announceError(anchorView, errorText)
        }
        else {
            // The dialog title carries the error code; the inline message does not.
            val title = getString(R.string.general_error_title_with_code, error.code)
            ContextDialog.Builder.newInstance().setContext(requireContext()).setTitle(title)
                         .setPositiveCallback {  }.setMessage(errorText).setLinkify(true).show()
        }
    }

    //
    // Transactions
    //

    fun showTransactionResponse(
        response: LTTransactionPayloadDataResponse,
        mode: TransactionRejectionMode,
        listener: TransactionListener,
    ) = showTransaction(TransactionInfoSign.fromResponse(response), mode, listener)

    fun showTransactionInfo(
        info: TransactionInfo,
        mode: TransactionRejectionMode,
        listener: TransactionListener,
    ) = showTransaction(TransactionInfoSign.fromInfo(info), mode, listener)

    fun showTransactionFromString(
        transaction: String,
        transactionDetails: String?,
        mode: TransactionRejectionMode,
        listener: TransactionListener,
    ) = showTransaction(TransactionInfoSign.fromString(transaction, transactionDetails), mode, listener)

    fun showTransaction(
        info: TransactionInfoSign,
        mode: TransactionRejectionMode,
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
                if (hostActivity == null || !FragmentUtils.anyFragment(hostActivity) { it is DialogFragment }) {
                    // Only one transaction dialog per fragment is kept on screen. A new request
                    // replaces the previous one rather than stacking.
                    transactionDialog?.dismiss()
                    transactionDialog = TransactionDialog.newInstance(info, mode, listener).apply {
                        show(this@BaseFragment.childFragmentManager, TransactionDialog.tag)
                    }
                }
            }
        }
    }
}
