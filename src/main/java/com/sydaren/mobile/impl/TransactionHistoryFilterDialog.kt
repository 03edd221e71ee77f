/*
 * Shows a Compose filter screen for transaction history inside a dialog fragment and reports the
 * user's choice to a FilterDialogListener. newInstance puts the starting filters into the argument
 * bundle and holds the listener in memory. onCreate injects the view model factory and event
 * tracker. onViewCreated then gives the filters from the arguments to the view model and collects
 * its actions. handleEvent passes a Confirm or Dismiss action to the listener and closes the
 * dialog, and a system cancel reports a dismissal too.
 */
package com.sydaren.mobile.impl

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.Resources2
import com.sydaren.viewmodel.transactionhistory.filter.FilterAction
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterViewModel
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import javax.inject.Inject
import kotlinx.coroutines.launch

@Keep
class TransactionHistoryFilterDialog : BaseDialogFragment() {

    private var isDismissPending = false
    override fun isFullScreen(): Boolean = isDismissPending

    /**
     * Held only in memory and not in the arguments. A dialog the system rebuilds starts with null
     * here and reports to its parent fragment instead, when that is a FilterDialogListener.
     */
    private var listener: FilterDialogListener? = null
        get() = field ?: parentFragment as? FilterDialogListener

    /**
     * A back press or outside tap cancels the dialog without producing a FilterAction, so the
     * listener hears of the dismissal here instead.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onFilterDismissed(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment needs setStyle before the dialog is built, which is why it runs in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, Resources2.style.FilterDialogTheme)
        // Injection has to finish before viewModel is first read in onCreateView, because its lazy
        // factory lambda reads viewModelFactory.
        SydaRenApp.getComponent(context).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view tree lifecycle is destroyed, so a
        // recreated view starts a fresh composition.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                TransactionHistoryFilterScreen(viewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen(eventTracker, requireActivity(), ScreenNames.TransactionHistory.filter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each FilterAction from the view model goes to handleEvent. The empty collect
                // only keeps the flow running while the view lifecycle is at least CREATED.
                viewModel.state.handleEvents(viewModel) { handleEvent(it) }.collect {}
            }
        }

        // If the arguments hold no filters, for example when the dialog was built without
        // newInstance, the view model starts from a default TransactionHistoryFilters().
        viewModel.applyInitialFilters(arguments?.filters ?: TransactionHistoryFilters())
    }

    private fun handleEvent(event: FilterAction) {
        when (event) {
            is FilterAction.Confirm -> {
                // The listener is told before dismiss(). When there is no listener and no
                // listening parent fragment, the dialog only closes.
                listener?.onFilterConfirmed(this, event.filter)
                dismiss()
            }
            FilterAction.Dismiss -> {
                listener?.onFilterDismissed(this)
                dismiss()
            }
        }
    }

    /**
     * Created on first access with the injected factory, so it must not be read before onCreate
     * injects.
     */
    private val viewModel: TransactionHistoryFilterViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var eventTracker: EventTracker

    companion object {

        // Reads the filters back with the typed getParcelable on API 33+, with a checked cast below that
        private var Bundle.filters: TransactionHistoryFilters? by ArgumentDelegate(
            null,
            { bundle: Bundle, key: String ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(key, TransactionHistoryFilters::class.java)
                } else {
                    bundle.getParcelable<Parcelable>(key) as? TransactionHistoryFilters
                }
            },
            ParcelableArgumentWriter
        )

        val TAG: String = TransactionHistoryFilterDialog::class.java.simpleName

        fun newInstance(
            filters: TransactionHistoryFilters,
            listener: FilterDialogListener
        ): TransactionHistoryFilterDialog {
            val dialog = TransactionHistoryFilterDialog()
            val arguments = bundleOf().apply {
                // Written through the Bundle.filters delegate into the arguments, so the filters
                // survive recreation, unlike the listener set below.
                this.filters = filters
            }

            // Apply the arguments to the new instance
            dialog.arguments = arguments
            dialog.listener = listener
            return dialog
        }
    }
}
