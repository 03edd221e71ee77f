/*
 * Shows a transaction's attribute tree in a dialog fragment, lets the user choose attributes
 * across two tabs, and reports the result to a Listener. newInstance stores the transaction in the
 * arguments bundle and sets the listener. onCreate reads the transaction back, collects the view
 * model's state flow while the fragment is started, and then hands the transaction to the view
 * model. Errors become an error dialog, and events open a property sheet, close the fragment or
 * forward the selection. Loaded cells are sent to the list adapter, and tab and dialog callbacks
 * make the view model publish or load its list again.
 */
package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.identity.models.cells.IDKCellType
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import javax.inject.Inject
import kotlinx.coroutines.launch

@SerializableMarker2
class TransactionSignFragment2 : BaseDialogFragment(),
    TransactionSignView, TabLayout.OnTabSelectedListener, IdentityFragmentListener {
    /**
     * Each callback goes through the nullable listener field, so nothing is reported while that
     * field is null.
     */
    interface Listener {
        fun onClose(fragment: Fragment)

        fun onError(fragment: Fragment)

        /**
         * Receives the service provider configuration, the event's sharingNodes, and its
         * jumpedSelection flag as selectionGotSkippedAutomatically.
         */
        fun onAttributesSelected(
            fragment: Fragment,
            spConfig: LTSPConfigurationResponse,
            attributes: List<*>,
            selectionGotSkippedAutomatically: Boolean
        )
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var eventTracker: EventTracker

    private var listener: Listener? = null

    /**
     * Passed to ErrorDialog.fromLtError with every error this fragment shows.
     */
    private val callViewContext = CallViewContext.IDENTITY

    /**
     * The factory is read lazily, so injection in onCreate must come before the first access to
     * viewModel.
     */
    private val viewModel: TransactionSignViewModel by viewModels { viewModelFactory }

    /**
     * Created on first use, either in onCreateView or when a Loaded state arrives; stable ids tell
     * the RecyclerView that item ids identify rows across list updates.
     */
    private val adapter: HeaderAdapter by lazy {
        HeaderAdapter(viewModel).apply {
            setHasStableIds(true)
        }
    }

    private var binding: FragmentTransactionSignBinding? by BindingDelegateFactory.create(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the first use of viewModel below, because its factory is injected here.
        SydaRenApp.getComponent(context).inject(this)

        val transactionInfoSign = arguments?.transactionInfoSign
        // A bundle without a transaction, for example one holding a parcelable of another type,
        // skips this block, so the fragment closes itself at once.
        if (arguments != null && transactionInfoSign != null) {
            lifecycleScope.launch {
                // Collection restarts each time the fragment reaches STARTED and is cancelled when
                // it falls below that state, so no dialogs open and no lists are submitted while
                // it is stopped.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.stateFlow
                        .handleErrors(viewModel) { errorEvent ->
                            ErrorDialog.fromLtError(requireContext(), errorEvent.error, callViewContext) {
                                // Closing the error dialog reports the error to the listener.
                                listener?.onError(this@TransactionSignFragment2)
                            }
                        }
                        .handleEvents(viewModel) { event ->
                            when (event) {
                                is WalletSelectionState.AttributeSelection -> {
                                    IdentityPropertyDialogFragment.newInstance(event.property, event.propertyPath, viewModel)
                                        .show(childFragmentManager, IdentityPropertyDialogFragment.tag)
                                }

                                // The navigation's close button (left) ends the selection.
                                is WalletSelectionState.Initial -> {
                                    listener?.onClose(this@TransactionSignFragment2)
                                }

                                is WalletSelectionState.Validate -> {
                                    // A selection without a service provider configuration has
                                    // nowhere to go.
                                    val spConfig = event.spConfig ?: return@handleEvents
                                    // A Validate event with a configuration reaches the listener
                                    // once with its nodes; one with a null configuration is
                                    // dropped by the return above.
                                    listener?.onAttributesSelected(
                                        this@TransactionSignFragment2,
                                        spConfig,
                                        event.sharingNodes,
                                        event.jumpedSelection
                                    )
                                }

                                else -> Unit
                            }
                        }
                        .collect { state ->
                            when (val content = state.uiData) {
                                // An empty state leaves the list that is already shown in place.
                                LoadState.Empty -> Unit
                                is LoadState.Loaded -> adapter.submitList(content.cells.toList())
                            }
                        }
                }
            }
            // Runs after the collector is launched; the resulting states reach the adapter once
            // the fragment is started.
            viewModel.setTransactionInfoSign(transactionInfoSign)
            // This return skips the close-and-dismiss path below.
            return
        }
        listener?.onClose(this)
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of the super call is ignored; this fragment inflates its own layout.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transaction_sign, container, false)
        binding?.root?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorBackgroundScreenPrimary))
        binding?.tabLayout?.addOnTabSelectedListener(this)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.itemAnimator = AppConfig2.Animations.ItemAnimators.create()
        binding?.viewModel = viewModel
        binding?.lifecycleOwner = viewLifecycleOwner
        // Safe to force here, because binding was assigned just above.
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, not only when the fragment is first shown.
        ScreenTracker.track(eventTracker, requireActivity(), ScreenNames.IdKeep.sharingSelect)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        binding?.recyclerView?.smoothScrollToPosition(0)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Tab 0 makes the view model publish its tree again, and tab 1 loads the selected
        // attributes in a coroutine. Any other position, or a null tab, does nothing.
        when (tab?.position) {
            0 -> {
                viewModel.refreshTreeState()
            }

            1 -> {
                lifecycleScope.launch { viewModel.loadSelectedAttributes() }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    /**
     * The multi-value sheet reports here once it is recreated without its listener; the choice goes
     * to the view model, as it does when the sheet is first shown.
     */
    override fun onPropertySelected(fragment: Fragment, selectedCell: IDKCellType, propertyPath: List<String>?) =
        viewModel.onPropertySelected(fragment, selectedCell, propertyPath)

    /**
     * Unlike onDialogClosed, dismissing a dialog keeps this fragment open.
     */
    override fun onDialogDismissed(fragment: Fragment) {
        // The list is published again (a dialog may have replaced it while it was open).
        viewModel.refreshTreeState()
    }

    override fun onDialogClosed(fragment: Fragment) {
        // Closing a child dialog closes the whole selection.
        listener?.onClose(this)
    }

    companion object {
        val TAG: String = TransactionSignFragment2::class.java.simpleName

        // Reads the transaction from the arguments, using the typed getter on API 33+
        private var Bundle.transactionInfoSign: TransactionInfoSign? by ArgumentDelegate<TransactionInfoSign?>(
            null,
            { bundle: Bundle, key: String ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and above, the typed getter returns null unless the value is a
                    // TransactionInfoSign.
                    bundle.getParcelable(key, TransactionInfoSign::class.java)
                } else {
                    // Older APIs use the untyped getter, and the safe cast turns a parcelable of
                    // any other type into null.
                    bundle.getParcelable<Parcelable>(key) as? TransactionInfoSign
                }
            },
            ParcelableArgumentWriter
        )

        fun newInstance(listener: Listener, transactionInfoSign: TransactionInfoSign): TransactionSignFragment2 {
            val fragment = TransactionSignFragment2()
            val bundle = bundleOf()
            bundle.transactionInfoSign = transactionInfoSign
            fragment.arguments = bundle
            // The listener is kept in a field and is not written to the bundle.
            fragment.listener = listener
            return fragment
        }
    }
}
