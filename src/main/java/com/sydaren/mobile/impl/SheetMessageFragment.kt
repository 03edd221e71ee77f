/*
 * Base fragment that turns three kinds of input into a TransactionInfoSign and shows a signing
 * sheet for it. A web payload, a TransactionInfo, or a raw payload with an optional spId each go
 * through showSignSheet. The sheet is started by a TransactionFlowController on the child fragment
 * manager, inside a lifecycleScope coroutine. It is skipped when the fragment is not visible or
 * the activity reports a dialog fragment. Errors reaching errorCallback are handed to a handler
 * whose body is empty.
 */
package com.sydaren.mobile.impl

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.ui.transaction.TransactionInfo
import com.sydaren.mobile.transaction.model.TransactionInfoSign

@FragmentScreen
abstract class SheetMessageFragment : MessageFragment() {
    /**
     * One controller per fragment instance, reused by every showSignSheet call.
     */
    private val sheetHost: TransactionFlowController = TransactionFlowController()
    /**
     * Stored once, so errorCallback returns the same function instance on every call.
     */
    private val errorHandler: (LTError) -> Unit = { ignoreError(it) }


    private fun ignoreError(error: LTError) {
    }

    override fun errorCallback(): (LTError) -> Unit {
        return errorHandler
    }

    fun showWebTransaction(
            webTransaction: LTTransactionPayloadDataResponse,
            rejectionMode: RejectionMode,
            listener: FragmentTransactionListener
    ) {
        showSignSheet(TransactionInfoSign.fromPayloadData(webTransaction), rejectionMode, listener)
    }

    fun showTransaction(
            transactionInfo: TransactionInfo,
            rejectionMode: RejectionMode,
            listener: FragmentTransactionListener
    ) {
        showSignSheet(TransactionInfoSign.fromTransactionInfo(transactionInfo), rejectionMode, listener)
    }

    fun showPayload(
            payload: String,
            spId: String?,
            rejectionMode: RejectionMode,
            listener: FragmentTransactionListener
    ) {
        showSignSheet(TransactionInfoSign.createDefaultOtp(payload, spId), rejectionMode, listener)
    }

    fun showSignSheet(
            signInfo: TransactionInfoSign,
            rejectionMode: RejectionMode,
            listener: FragmentTransactionListener
    ) {
        // The visibility and dialog checks run when the coroutine executes, not when showSignSheet
        // is called.
        lifecycleScope.launch {
            if (!isVisible) {
                return@launch
            }

            val activity = activity
            // A sheet is not stacked over an existing dialog fragment. When activity is null the
            // check is skipped and the sheet is started.
            if (activity != null && activity.hasMatchingFragment { fragment -> isDialogFragment(fragment) }
            ) {
                return@launch
            }

            // Uses the child manager, so the sheet is owned by this fragment rather than the
            // activity.
            val fragmentManager = childFragmentManager

            sheetHost.startTransaction(fragmentManager, signInfo, rejectionMode, transactionValidationListener = listener)
        }
    }

    private fun isDialogFragment(fragment: Fragment?): Boolean {
        // A null fragment yields false, because the is check fails on null.
        return fragment is DialogFragment
    }
}
