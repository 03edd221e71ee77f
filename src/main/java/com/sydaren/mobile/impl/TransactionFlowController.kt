/*
 * Drives a transaction signing flow as a chain of bottom-sheet steps, each wrapped in a Navigation
 * that links to the step it came from. startTransaction closes any running chain and shows the
 * first step, and onAttributesSelected stacks a configuration-specific step on top. The result
 * callbacks either close the chain and report to the request's transactionValidationListener, or
 * step back one level. currentNavigation is the only shared state: it points at the visible step,
 * and the others are reached only through parent links. Steps appear in a container through the
 * request's fragmentNavigator or, when that is null, as dialogs on the original fragment manager.
 */
package com.sydaren.mobile.impl

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.transaction.model.TransactionInfoSign

class TransactionFlowController(
    private val factory: NavigationFactory = NavigationFactory()
) : FragmentTransactionListener, TransactionSignFragment2.Listener {

    /**
     * Top of the current chain, or null when no flow is running; callbacks that need it then
     * return or do nothing.
     */
    private var currentNavigation: Navigation? = null

    data class Navigation(
        val request: TransactionRequest,
        val fragment: ExpandableBottomSheetFragment,
        val identifier: String,
        val parent: Navigation? = null
    ) {
        fun show() {
            request.fragmentNavigator?.let { fragmentNavigator ->
                val childFragment =
                    fragmentNavigator.fragmentManager.findFragmentById(fragmentNavigator.containerId)
                // Only a fragment in the container whose class is exactly
                // ExpandableBottomSheetFragment blocks the commit. A subclass, or an empty
                // container (null class), lets it through.
                if (childFragment?.javaClass != ExpandableBottomSheetFragment::class.java) {
                    // Commits while allowing state loss. The animation is used only when the back
                    // stack already holds an entry, so the first step appears without it. The
                    // container's fragment is swapped and the change is pushed, so a later
                    // popBackStack in dismiss brings it back.
                    fragmentNavigator.fragmentManager.commit(true) {
                        if (fragmentNavigator.fragmentManager.backStackEntryCount != 0) {
                            applyTransitionAnimation()
                        }
                        fragmentNavigator.fragmentManager.findFragmentById(fragmentNavigator.containerId)
                            ?.also {
                                remove(it)
                            }
                        add(fragmentNavigator.containerId, fragment)
                        addToBackStack(null)
                    }
                }
            } ?: run {
                fragment.show(request.originalFragmentManager, identifier)
            }
        }

        /**
         * Pops one back stack entry in container mode and dismisses the dialog otherwise. With
         * includingParents it follows the parent links, so a chain of three steps closes all
         * three.
         */
        fun dismiss(includingParents: Boolean) {
            request.fragmentNavigator?.let {
                it.fragmentManager.popBackStack()
            } ?: run {
                fragment.dismissAllowingStateLoss()
            }
            if (includingParents) {
                parent?.dismiss(true)
            }
        }
    }

    data class TransactionRequest(
        val originalFragmentManager: FragmentManager,
        val transactionInfoSign: TransactionInfoSign,
        val rejectionMode: RejectionMode,
        val fragmentNavigator: FragmentContainerHelper?,
        val transactionValidationListener: FragmentTransactionListener
    )

    override fun onAttributesSelected(
        fragment: Fragment,
        spConfig: LTSPConfigurationResponse,
        attributes: List<*>,
        selectionGotSkippedAutomatically: Boolean
    ) {
        val navigation = currentNavigation ?: return
        /**
         * Only Parcelable entries are kept; any other element of the list is dropped.
         */
        navigation.request.transactionInfoSign.linkedAttributes = attributes.filterIsInstance<Parcelable>()
        /**
         * dismiss(true) here also closes every earlier step, so the new step starts a chain of its
         * own.
         */
        val parent: Navigation? =
            if (selectionGotSkippedAutomatically) {
                // The skipped selection step is dismissed and not kept as parent
                navigation.dismiss(true)
                null
            } else {
                // Normal behavior
                navigation
            }

        /**
         * The new step becomes current, so a later unsuccessful Finished result returns to the
         * selection step when that step was kept as parent.
         */
        currentNavigation = factory.createNavigationForSpConfig(
            navigation.request,
            this,
            spConfig,
            parent
        ).also {
            it.show()
        }

    }


    fun startTransaction(
        originalFragmentManager: FragmentManager,
        transactionInfoSign: TransactionInfoSign,
        rejectionMode: RejectionMode,
        fragmentNavigator: FragmentContainerHelper? = null,
        transactionValidationListener: FragmentTransactionListener,
    ) {
        // cancelling if there is an ongoing transaction
        currentNavigation?.dismiss(true)

        val request = TransactionRequest(
            originalFragmentManager,
            transactionInfoSign,
            rejectionMode,
            fragmentNavigator,
            transactionValidationListener
        )
        currentNavigation = factory.createNavigation(request, this, this).also {
            it.show()
        }
    }

    private fun clearNavigation() {
        currentNavigation = null
    }

    override fun onTransactionResult(
        fragment: Fragment,
        transactionResult: TransactionResult
    ) {
        // dismiss leaves currentNavigation set, so the request's listener can still be reached for
        // the report that follows; clearing comes last.
        when (transactionResult) {
            is TransactionResult.Finished -> {

                // Transaction successful
                if (transactionResult.isSuccessful()) {

                    // Dismisses the current navigation and its parents
                    currentNavigation?.dismiss(true)
                    currentNavigation?.let { nav ->
                        nav.request.transactionValidationListener.onTransactionResult(
                            fragment,
                            transactionResult,
                        )
                    }

                    // Sign flow got finished
                    clearNavigation()

                } else {
                    // Dismisses only the current navigation, keeping its parents
                    currentNavigation?.dismiss(false)
                    // Steps back one level. With no parent the field becomes null and no listener
                    // is called.
                    currentNavigation = currentNavigation?.parent
                }
            }
            is TransactionResult.TransactionSuccess,
            is TransactionResult.TransactionRejected,
            is TransactionResult.TransactionFailed,
            is TransactionResult.TransactionCancelled -> {

                // Every other listed result closes the whole chain and forwards the same result
                // object to the request's listener.
                currentNavigation?.dismiss(true)
                currentNavigation?.let { nav ->
                    nav.request.transactionValidationListener.onTransactionResult(
                        fragment,
                        transactionResult,
                    )
                }

                clearNavigation()
            }
        }
    }

    override fun onClose(fragment: Fragment) {
        dismissAndNotify(fragment)
    }

    override fun onError(fragment: Fragment) {
        dismissAndNotify(fragment)
    }

    /**
     * Close and error are both reported as a Finished result built from the request's
     * transactionInfoSign and true. When no flow is running, nothing is dismissed or reported.
     */
    fun dismissAndNotify(fragment: Fragment) {
        currentNavigation?.dismiss(true)
        currentNavigation?.let { nav ->
            nav.request.transactionValidationListener.onTransactionResult(
                fragment,
                TransactionResult.Finished(nav.request.transactionInfoSign, true),
            )
            clearNavigation()
        }
    }
}
