package com.sydaren.mobile.impl

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.impl.TransactionAdapter.ListItem
import com.sydaren.mobile.impl.TransactionInfoModel.TransactionInfo2
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import com.sydaren.mobile.ui.activity.HintResult
import com.sydaren.mobile.ui.activity.PasswordResult
import com.sydaren.mobile.ui.activity.TransactionHintActivity
import com.sydaren.mobile.ui.activity.TransactionPasswordActivity
import com.sydaren.mobile.ui.customViews.SpNavigationView
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * A fragment that shows a transaction to sign and reports the outcome to its listener.
 */
@SuppressCompatArgs
class SecureSignFragment :
    Fragment(),
    ListProviderHost {

    /** The view model factory used to inject dependencies into the view models. */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /** The currently shown bottom sheet, if any. */
    private var bottomSheet: SignBottomSheet? = null

    /** The view binding. */
    private var binding: BaseScreenBinding? by BindingDelegateFactory.create(this)

    /** The listener notified of the transaction result. */
    private var listener: FragmentTransactionListener? = null

    /** The listener for the application blocked events. */
    private lateinit var appBlockedListener: AppBlockedListener

    /** Owner of the view model store used by [viewModel]. */
    private val owner = lazy(LazyThreadSafetyMode.NONE) { this }

    /**
     * Resolved lazily on first access and built by the injected factory, so it must not be touched
     * before onCreate has run inject; before that, viewModelFactory is uninitialized and access
     * throws.
     */
    private val viewModel: SignScreenViewModel by createViewModelLazy(
        SignScreenViewModel::class,
        { owner.value.viewModelStore },
        {
            // Owners that supply no default creation extras get empty ones instead.
            return@createViewModelLazy if (owner.value is HasDefaultViewModelProviderFactory) {
                (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        },
        { viewModelFactory },
    )

    /** The adapter for the recycler view displayed inside this fragment. */
    private val adapter: TransactionAdapter by lazy { createAdapter() }

    /**
     * Called when the fragment is attached to the fragment manager.
     *
     * @param context The context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host context does not implement AppBlockedListener;
        // application-blocked events rely on this listener.
        appBlockedListener = context as AppBlockedListener
    }

    /**
     * Called to do initial creation of a fragment.
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state,
     * this is the state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the first viewModel access, because the view model factory is only set
        // by injection.
        SydaRenApp.getComponent(context).inject(this)
        val transactionInfoSign = arguments?.let { safeBundle -> safeBundle.transactionInfoSign }
        // Without arguments or a transaction there is nothing to sign, so the flow is cancelled as
        // not forced.
        if (arguments == null || transactionInfoSign == null) {
            setCancelled(false)
        } else {
            // Collect the state and handle the events of the view model.
            lifecycleScope.launch {
                // Collection runs only while the fragment is at least STARTED and restarts on each
                // start, so events are handled only while it is visible.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiState.handleEvents(viewModel) { event: TransactionEvent -> handleEvent(event) }.collect { state ->
                        state.transactionInfo.data?.let { transaction ->
                            val listItems = getExtraItems(transaction.details).apply {
                                // Attribute rows always follow the extra header items.
                                addAll(buildItems(transaction))
                            }
                            // A state without transaction data leaves the previously submitted
                            // list unchanged.
                            adapter.submitList(listItems)
                        }
                    }
                }
            }

            // A missing flag counts as false when initializing.
            val shouldDisplayBack: Boolean? = arguments?.let { requireArguments().shouldDisplayBack }

            viewModel.initialize(
                transactionInfoSign,
                requireArguments().rejectionMode,
                requireArguments().integrationMode,
                requireArguments().initialSpConfig,
                shouldDisplayBack ?: false,
            )
        }
    }

    /**
     * Called when the view is inflated and the view model is initialized.
     *
     * Provide the bound view to the view model and propagate updates to the UI.
     *
     * @param inflater The LayoutInflater object that can be used to inflate views.
     * @param container The container that the fragment will be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-created from a previous saved
     * state.
     * @return Returns a new {@link View} that is displayed to the user.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val screenBinding: BaseScreenBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_transaction, container, false)
        // Items are laid out in rows and wrap to the next line when a row is full.
        screenBinding.recyclerView.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW)
        screenBinding.recyclerView.adapter = adapter
        // Lets bound LiveData expressions follow the view lifecycle rather than the fragment
        // lifecycle.
        screenBinding.lifecycleOwner = viewLifecycleOwner
        screenBinding.setViewModel(viewModel)

        screenBinding.composeView.apply {
            setContent {
                // Only updates while the view lifecycle is at least STARTED.
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                InputStateDialog(Modifier.fillMaxSize(), state.inputState)
            }
        }

        // Extended integration uses a taller header.
        if (requireArguments().integrationMode == IntegrationMode.Extended) {
            screenBinding.appBarLayout.updateLayoutParams {
                height = resources.getDimension(R.dimen.extended_header_height).toInt()
            }
        }
        binding = screenBinding
        // Non-null here, because it was assigned on the line above.
        return binding!!.root
    }

    /**
     * Called when the fragment is paused. Dismisses the bottom sheet, if shown.
     */
    override fun onPause() {
        super.onPause()
        // The sensitivity warning is not kept across a pause, and it is not shown again on resume.
        bottomSheet?.dismiss()
        bottomSheet = null
        viewModel.onPause()
    }

    /**
     * Called when the fragment is moved into the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        binding?.let {
            val pendingSpView: SpNavigationView = it.navigationView
            // Checked again on every resume, because shielding may be needed again after returning
            // to the foreground.
            if (shouldShieldView(this)) {
                shieldView(pendingSpView)
            }
        }
    }

    /**
     * Creates the [TransactionAdapter] and sets up the item click listener.
     *
     * @return the newly created [TransactionAdapter]
     */
    private fun createAdapter(): TransactionAdapter {
        return TransactionAdapter().apply {
            // Stable ids require each item to keep a unique, unchanging id across list
            // submissions.
            setHasStableIds(true)
            setClickListener { item -> onItemClicked(item) }
        }
    }

    /**
     * Handles an item click.
     *
     * @param item The clicked list item.
     */
    private fun onItemClicked(item: ListItem) {
        // Only shared-attribute rows open the attribute selection; all other rows ignore clicks.
        when (item) {
            is TransactionAdapter.ListItem.AttributeShared -> {
                AttributeSelectionFragment.newInstance(
                    item.rootNode,
                    item.selectedPath.filterIsInstance<WalletAttributeTreeNode>(),
                    FlowType.TRANSACTION,
                )
                    .show(childFragmentManager, SignTransactionDialog.TAG)
            }
            else -> {
                // Ignore and do nothing
            }
        }
    }

    /**
     * Builds the list item models for display in the recycler view.
     *
     * @param transactionInfo The transaction info model
     * @return A list of list item models.
     */
    private fun buildItems(transactionInfo: TransactionInfo2): MutableList<ListItem> {
        val list = mutableListOf<ListItem>()
        // With no attributes the list is empty, including the progress row. With two attributes,
        // one of them lacking a request root, the result is [progress, empty, shared attribute].
        if (transactionInfo.attributes.isNotEmpty()) {
            list.add(TransactionAdapter.ListItem.ProgressStateItem)
            list.addAll(
                transactionInfo.attributes.map { attribute ->
                    when (val root = attribute.requestRoot) {
                        // Attributes without a request root still take a row, so the count matches
                        // the attributes.
                        null -> {
                            // no request root assigned, show the empty item
                            TransactionAdapter.ListItem.EmptyStateItem
                        }
                        else -> {
                            TransactionAdapter.ListItem.AttributeShared(
                                root,
                                listOf(root),
                                attribute.sharedAttribute.label,
                            )
                        }
                    }
                },
            )
        }
        return list
    }

    /**
     * Handles an event emitted by the view model.
     *
     * @param event The event to handle.
     */
    private fun handleEvent(event: TransactionEvent) {
        when (event) {
            is TransactionEvent.Reject -> listener?.onTransactionResult(
                this,
                TransactionResult.TransactionRejected(
                    event.credential,
                    event.transaction,
                ),
            )
            is TransactionEvent.Confirm -> {
                listener?.onTransactionResult(this, TransactionResult.TransactionSuccess(event.credential, event.transaction))
            }
            is TransactionEvent.Pending -> viewModel.submitDecision(this, SignScreenViewModel.Decision.CONFIRM)
            is TransactionEvent.Dismissed -> viewModel.submitDecision(this, SignScreenViewModel.Decision.REJECT)
            is TransactionEvent.Completed -> if (isResumed) {
                transactionHintLauncher.launch(Unit)
            }
            is TransactionEvent.Initial -> if (isResumed) {
                passwordLauncher.launch(Unit)
            }
            is TransactionEvent.Closed -> {
                PromptDialogFragment.newInstance(viewModel)
                    .show(childFragmentManager, PromptDialogFragment.getFragmentTag())
            }
            is TransactionEvent.Canceled -> {
                listener?.onTransactionResult(
                    this,
                    TransactionResult.TransactionCancelled(
                        event.transaction,
                        true,
                    ),
                )
            }
            is TransactionEvent.DisplaySensitivityWarning -> SignBottomSheet.newInstance(event.level, viewModel).let {
                // Kept so that onPause can dismiss the sheet.
                bottomSheet = it
                it?.show(childFragmentManager, SignBottomSheet.tag)
            }
            is TransactionEvent.LeftBackIcon -> {
                // When back navigation is allowed, the listener gets a non-forced cancellation and
                // the view model is not cancelled. Otherwise the view model cancels as forced.
                if (arguments?.let { requireArguments().shouldDisplayBack } == true) {
                    listener?.onTransactionResult(this, TransactionResult.TransactionCancelled(event.transaction, false))
                    return
                }
                setCancelled(true)
            }
            is TransactionEvent.Failure -> showError(event.error, event.transaction)
            is TransactionEvent.ApplicationBlocked -> appBlockedListener.onErrorReceived(event.exception)
        }
    }

    /**
     * Displays an error dialog; acknowledging it reports the error to the listener.
     *
     * @param appError The error instance
     * @param transaction The transaction model instance.
     */
    private fun showError(appError: AppError, transaction: TransactionInfoSign) {
        // The dialog reports nothing by itself; only the positive action delivers the failure and
        // ends the flow.
        ErrorDialog.Builder.newBuilder().setContext(requireContext())
            .setTitle(appError.toShortText(requireContext()))
            .setPositiveListener {
                onSignConfirmed(
                    transaction,
                    appError,
                )
            }
            .setMessage(appError.toDisplayText(requireContext()))
            .setLinkify(true)
            .build()
    }

    /**
     * Called when the error dialog is acknowledged.
     *
     * @param transaction The transaction model instance.
     * @param appError The application error that occurred.
     */
    private fun onSignConfirmed(transaction: TransactionInfoSign, appError: AppError) {
        // The listener receives the failure before the view model is cancelled.
        listener?.onTransactionResult(this, TransactionResult.TransactionFailed(transaction, appError))
        setCancelled(false)
    }

    /**
     * Callback for when the user closes the hint screen.
     *
     * @param result The result of the hint screen flow.
     */
    private fun onHintResult(result: HintResult) = viewModel.onHintResult(result)

    /**
     * Callback for when the user inputs their password.
     *
     * @param result The result of the password screen flow.
     */
    private fun onPasswordResult(result: PasswordResult) = viewModel.onPasswordResult(result, this)

    /**
     * Called when the user cancels the operation.
     *
     * @param forced If the operation is aborted.
     */
    internal fun setCancelled(forced: Boolean) {
        viewModel.cancel(forced)
    }

    /**
     * Launches the transaction hint screen.
     */
    private val transactionHintLauncher = registerForActivityResult(
        TransactionHintActivity.HintResultContract(),
        ::onHintResult,
    )

    /**
     * Launches the transaction password screen.
     */
    private val passwordLauncher = registerForActivityResult(
        TransactionPasswordActivity.PasswordResultContract(),
        ::onPasswordResult,
    )

    companion object {

        private val TAG = SecureSignFragment::class.java.simpleName

        // The argument accessors are private, so arguments can be written only through
        // newInstance.
        private var Bundle.transactionInfoSign: TransactionInfoSign? by ArgumentDelegate(
            default = null,
            reader = TransactionInfoSignReader,
            writer = ParcelableArgumentWriter,
        )

        // A missing value or a value of another type falls back to NOT_AUTHENTICATED.
        private var Bundle.rejectionMode: RejectionMode by ArgumentDelegate(
            default = RejectionMode.NOT_AUTHENTICATED,
            reader = { bundle, key ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The typed getter exists only from API 33.
                    bundle.getSerializable(key, RejectionMode::class.java)
                } else {
                    // Before API 33 the value is read untyped and safe-cast, giving null instead
                    // of an exception on a type mismatch.
                    @Suppress("DEPRECATION")
                    bundle.getSerializable(key) as? RejectionMode
                } ?: RejectionMode.NOT_AUTHENTICATED
            },
            writer = SerializableArgumentWriter,
        )

        // A missing value or a value of another type falls back to Normal.
        private var Bundle.integrationMode: IntegrationMode by ArgumentDelegate(
            default = IntegrationMode.Normal,
            reader = { bundle, key ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(key, IntegrationMode::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable(key) as? IntegrationMode
                } ?: IntegrationMode.Normal
            },
            writer = SerializableArgumentWriter,
        )

        private var Bundle.initialSpConfig: LTSPConfigurationResponse? by ArgumentDelegate(
            default = null,
            reader = LtspConfigReader,
            writer = ParcelableArgumentWriter,
        )

        // A nullable value, so an absent flag (null) can be told apart from an explicit false.
        private var Bundle.shouldDisplayBack: Boolean? by ArgumentDelegate(
            default = null,
            reader = BooleanReader,
            writer = BooleanArgumentWriter,
        )

        // The listener is held only in a field, not in the arguments, so an instance recreated
        // from saved state has no listener and skips every onResult.
        fun newInstance(
            transactionInfoSign: TransactionInfoSign,
            rejectionMode: RejectionMode,
            integration: IntegrationMode,
            listener: FragmentTransactionListener,
            initialSpConfig: LTSPConfigurationResponse? = null,
            shouldDisplayBack: Boolean? = false,
        ) = SecureSignFragment().also {
            it.arguments = BundleFactory.create().apply {
                this.transactionInfoSign = transactionInfoSign
                this.rejectionMode = rejectionMode
                this.integrationMode = integration
                this.initialSpConfig = initialSpConfig
                this.shouldDisplayBack = shouldDisplayBack
            }
            it.listener = listener
        }
    }
}
