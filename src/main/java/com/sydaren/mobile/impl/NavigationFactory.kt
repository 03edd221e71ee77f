package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.transaction.model.BusinessTransactionType
import com.sydaren.mobile.impl.TransactionFlowController.Navigation
import com.sydaren.mobile.impl.TransactionFlowController.TransactionRequest

/**
 * Builds the steps of a signing flow. An identity transaction starts with the choice of the
 * attributes to share; any other starts with the signing sheet. After the choice, the signing
 * sheet follows with the chosen service provider, and offers a way back when it has a parent step.
 */
class NavigationFactory {

    fun createNavigation(
        request: TransactionRequest,
        resultListener: FragmentTransactionListener,
        signListener: TransactionSignFragment2.Listener,
    ): Navigation =
        if (request.transactionInfoSign.type == BusinessTransactionType.Identity) {
            Navigation(
                request,
                TransactionSignFragment2.newInstance(signListener, request.transactionInfoSign),
                TransactionSignFragment2::class.java.simpleName,
            )
        } else {
            signStep(request, resultListener, null, null)
        }

    fun createNavigationForSpConfig(
        request: TransactionRequest,
        resultListener: FragmentTransactionListener,
        spConfig: LTSPConfigurationResponse?,
        parent: Navigation?,
    ): Navigation = signStep(request, resultListener, spConfig, parent)

    private fun signStep(
        request: TransactionRequest,
        resultListener: FragmentTransactionListener,
        spConfig: LTSPConfigurationResponse?,
        parent: Navigation?,
    ) = Navigation(
        request,
        SignTransactionDialog.newInstance(
            request.transactionInfoSign,
            request.rejectionMode,
            resultListener,
            spConfig,
            parent != null,
        ),
        SignTransactionDialog.TAG,
        parent,
    )
}
