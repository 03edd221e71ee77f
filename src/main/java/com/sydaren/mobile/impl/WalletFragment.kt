/*
 * Shows the device's identity-attribute wallet in a paged RecyclerView and reacts to each state
 * the view model emits. onCreate injects dependencies and subscribes to the view model's state
 * stream. It also collects the scroll listener's load-more events while started, asking the view
 * model for more on each. onViewCreated sets up the toolbar and binds the content layout, adapter
 * and scroll listener; showStatus writes to that binding, so states that call it must arrive after
 * the view exists. Each state becomes a list submission, a status-panel transition, a dialog, or a
 * pushed attribute detail screen.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.base.fragments.BaseFragment
import androidx.databinding.DataBindingUtil
import android.content.Context
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydaren.mobile.R
import com.sydaren.mobile.ui.start.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Fragment used to display the wallet stored on the device in a list.
 * The current list of identity attributes is provided by [IdentityAttributesViewModel].
 * When the [PagingScrollListener] reports that more items are needed, the next page is requested
 * from [IdentityAttributesViewModel.loadNextPage].
 */
@Keep
class WalletFragment : BaseFragment(), ScreenContract, AppBlockedListener {

    /**
     * Injected fields are filled by injectDeviceFragment in onCreate, so nothing may read them
     * before that call.
     */
    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var navigator: MainNavigator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onAttach to the hosting context; onErrorReceived forwards through it.
     */
    private var listener: AppBlockedListener? = null

    /**
     * Assigned in setupViews and read by showStatus, so it is only usable once the view has been
     * created.
     */
    private var binding: AbstractBaseBinding by fragmentLifecycle()
    /** Errors are shown in a dialog. */
    override val snackbarAnchorView: View? get() = null
    override val userNetworkActionContext = UserNetworkActionContext.ACTIVATED
    /**
     * The viewModels delegate builds this lazily through viewModelFactory on first access, which
     * happens in onCreate after injection.
     */
    private val walletViewModel: IdentityAttributesViewModel by viewModels { viewModelFactory }

    /**
     * The same instance supplies the load-more flow collected in onCreate and is attached to the
     * RecyclerView in setupViews.
     */
    private val scrollListener = PagingScrollListener(3)
    /**
     * Lazy, so the adapter and its view model are created on first use in setupViews.
     */
    private val adapter: HeaderAdapter by lazy { createAdapter() }

    fun getLayoutId() = R.layout.fragment_idk_wallet
    fun getToolbarTitleRes() = R.string.wallet_fragment_title
    fun getMenuRes() = R.menu.wallet_toolbar_menu

    /**
     * Inflates the whole screen; only the wallet_content child is data-bound, in setupViews.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    /** The toolbar shows the title, and the menu's help item runs the toolbar action. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(getToolbarTitleRes())
        toolbar.inflateMenu(getMenuRes())
        val action = createToolbarAction()
        // The help item takes its icon and title from the RightIcon built by createToolbarAction.
        toolbar.menu.findItem(R.id.wallet_help).setIcon(action.src).setTitle(action.description)
        // Every menu item click runs the help action and reports the click as handled.
        toolbar.setOnMenuItemClickListener { action.action(); true }
        setupViews(view)
    }

    fun setupViews(view: View) {

        // The platform move transition animates the shared element added when the Attribute state
        // pushes the detail screen.
        sharedElementReturnTransition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)

        // Binds the already inflated wallet_content view instead of inflating a new one; the !!
        // throws if no binding is found.
        binding = DataBindingUtil.bind<AbstractBaseBinding>(view.findViewById(R.id.wallet_content))!!
        // Starts from an empty Loaded state, which StatusMessage treats as non-actionable, until
        // showStatus replaces it.
        binding.setListener(StatusMessage(requireContext(), IdentityViewState.Loaded(emptyList(), false)))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Jumps without animation to the OK panel so later transitionToState calls animate from a
        // known state.
        binding.motionLayout.jumpToState(R.id.view_idkeep_ok_info)
        binding.recyclerView.itemAnimator = AppConfig2.Builder.Holder.instance.createItemAnimator()
        binding.setViewModel(walletViewModel)
        // Uses the view lifecycle, which ends with the view, rather than the fragment's longer
        // one.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.recyclerView.addOnScrollListener(scrollListener)
        walletViewModel.observeAppBlocked(this, this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null for a host that does not implement AppBlockedListener, and the
        // elvis then throws.
        listener = context as? AppBlockedListener ?: throw RuntimeException("$context must implement")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (context as MainActivity).activityComponent?.injectDeviceFragment(this)

        // This is the first read of walletViewModel, which resolves it through the injected
        // factory, so the inject call above must come first.
        walletViewModel.liveState().observe(this, EventObserver {
            when (it) {
                is IdentityViewState.Loaded -> {
                    showStatus(it)
                    // Copies the items so the footer can be appended without touching the state's
                    // list; 20 items on a non-last page submit 21 rows.
                    val items = it.items.toMutableList()
                    // A loading item at the end of the list triggers the next page
                    if (!it.isLastPage) {
                        items.add(WalletItems.loadingFooter())
                    }
                    adapter.submitList(items)
                }
                is IdentityViewState.Loading -> {
                    showStatus(it)
                    // Loading redisplays the view model's current items rather than items from the
                    // state.
                    adapter.submitList(walletViewModel.sections)
                }
                is IdentityViewState.Error -> {
                    // Errors go to showLTError instead of showStatus, so the status panel stays as
                    // it was while the state's items remain listed.
                    showLTError(it.error)
                    adapter.submitList(it.items)
                }
                is IdentityViewState.Disconnected -> {
                    showStatus(it)
                    // Cleared because showStatus has switched the header to the disconnected
                    // panel.
                    adapter.submitList(emptyList())
                }
                is IdentityViewState.Intro -> {
                    showStatus(it)
                    adapter.submitList(emptyList())
                    if (it.shouldShowInfo) {
                        InfoDialog.newInstance().show(childFragmentManager, InfoDialog.TAG)
                    }
                }
                is IdentityViewState.Attribute -> {
                    val fragmentManager = navigator.fragmentManager
                    // Details are opened only once on top of the current screen
                    if (fragmentManager.findFragmentById(navigator.containerId)?.javaClass != AttributeDetailFragment::class.java) {
                        val transaction = fragmentManager.beginTransaction()
                        // Slide animations are set only when the back stack already holds an
                        // entry; the first push has none.
                        if (fragmentManager.backStackEntryCount != 0) {
                            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        }
                        // The current fragment is hidden rather than replaced, so it keeps its
                        // view and state for back navigation.
                        fragmentManager.findFragmentById(navigator.containerId)?.let { current -> transaction.hide(current) }
                        val containerId = navigator.containerId
                        // Fragment shared-element transitions require reordering to be allowed.
                        transaction.setReorderingAllowed(true)
                        // The view's transitionName is used as the target name, which the detail
                        // screen's matching view must share for the pair to animate.
                        transaction.addSharedElement(it.sharedView, it.sharedView.transitionName)
                        transaction.add(containerId, AttributeDetailFragment.newInstance(it.attribute, FlowType.WALLET))
                        // Back pops this transaction, removing the detail fragment and showing the
                        // hidden one again.
                        transaction.addToBackStack(null)
                        transaction.commit()
                    }
                }
                is IdentityViewState.TransactionPayload -> showTransactionResponse(it.request, RejectionMode.AUTHENTICATED, walletViewModel)
                is IdentityViewState.ShowInfo -> InfoDialog.newInstance().show(childFragmentManager, InfoDialog.TAG)
                is IdentityViewState.Empty -> adapter.submitList(emptyList())
                is IdentityViewState.ShareEntry -> ShareDetailFragment.newInstance(it.shareEntry.uiObject.shareId, walletViewModel, FlowType.WALLET)
                    .show(childFragmentManager, ShareDetailFragment.tag())
                else -> Unit
            }
        })

        // repeatOnLifecycle cancels collection when the fragment drops below STARTED and restarts
        // it on each return; each emitted event causes one loadNextProperties call.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                scrollListener.loadMoreEvents()
                    .flowWithLifecycle(lifecycle)
                    .collect { walletViewModel.loadNextProperties() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, not only the first.
        eventTracker.trackScreen(requireActivity(), ScreenNames.Wallet.dedicatedView)
    }

    /**
     * Supplies the help icon, its label and a click handler that asks the view model to open help.
     */
    fun createToolbarAction() = RightIcon(R.drawable.ic_wallet_help, getString(R.string.title_help)) { walletViewModel.openHelp() }

    override fun onErrorReceived(e: ItemSizeProvider) {
        // Dropped when no host listener has been captured.
        listener?.onErrorReceived(e)
    }

    /**
     * Chooses the tracked screen and status panel for the state, then rebinds the message;
     * executePendingBindings applies it immediately rather than on the next frame.
     */
    private fun showStatus(status: IdentityViewState) {
        val message = StatusMessage(requireContext(), status)

        when (status) {
            is IdentityViewState.Intro -> {
                eventTracker.trackScreen(requireActivity(), ScreenNames.IdKeep.noWallet)
                binding.motionLayout.transitionToState(R.id.view_idkeep_setup_info)
            }
            is IdentityViewState.Disconnected -> {
                eventTracker.trackScreen(requireActivity(), ScreenNames.IdKeep.pendingImport)
                binding.motionLayout.transitionToState(R.id.view_idkeep_disconnected_info)
            }
            else -> {
                // All other states, Loaded and Loading included, return to the OK panel without
                // tracking a screen.
                binding.motionLayout.transitionToState(R.id.view_idkeep_ok_info)
            }
        }
        binding.setListener(message)
        binding.executePendingBindings()
    }

    private fun createAdapter() = HeaderAdapter(walletViewModel).apply { setHasStableIds(true) }

    /**
     * Computes title, message and actionability once from a state; only Intro and Disconnected are
     * actionable, and any other state gets the same string-table text for both title and message.
     */
    @Keep
    class StatusMessage(context: Context, status: IdentityViewState) {

        private val actionable = status is IdentityViewState.Disconnected || status is IdentityViewState.Intro
        private val title = when {
            status is IdentityViewState.Intro -> context.getString(R.string.idkeep_no_setup_title)
            status == IdentityViewState.Disconnected -> context.getString(R.string.idkeep_disconnected_title)
            else -> StringTable.StringLookup.b(47060)
        }
        private val message = when {
            status is IdentityViewState.Intro -> context.getString(R.string.idkeep_no_setup_message)
            status == IdentityViewState.Disconnected -> context.getString(R.string.idkeep_disconnected_message)
            else -> StringTable.StringLookup.b(47060)
        }

        val title2: String
            get() = title

        val message2: String
            get() = message

        fun isActionable(): Boolean = actionable
    }

    companion object {
        private val TAG = WalletFragment::class.java.simpleName
    }
}
