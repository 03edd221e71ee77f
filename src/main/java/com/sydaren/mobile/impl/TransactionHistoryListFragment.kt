/*
 * Shows the transaction history list as a Compose screen and turns the view model's events into
 * dialogs, a tutorial or side-menu navigation. onAttach runs injection and casts the host activity
 * to the listener types, so the host must implement them. onViewCreated starts collecting the view
 * model's state flow, sends each event to dispatchEvent, and asks for a load with no filters.
 * Later loads come from a confirmed filter dialog, the top-bar icon or the in-screen refresh, and
 * all of them go through observeFilters. Both view models are built by the injected factory, so
 * injection must finish before either is first used.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.base.fragments.BaseFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sydaren.mobile.R
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.ui.menu.SideMenu
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterViewModel
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import javax.inject.Inject
import kotlinx.coroutines.launch

class TransactionHistoryListFragment : BaseFragment(), ScreenContract, FilterDialogListener, AppBlockedListener {

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set in onAttach from the host activity. Blocked-app errors that reach this fragment are
     * passed on to it.
     */
    lateinit var mAppLicationBlockedCallback: AppBlockedListener

    /**
     * Created lazily through the injected factory on first access, so it must not be read before
     * onAttach has run injection.
     */
    private val filtersViewModel: TransactionHistoryFilterViewModel by viewModels { viewModelFactory }
    private val transactionViewModel: TransactionHistoryViewModel by viewModels { viewModelFactory }
    private lateinit var menuListener: SideMenu.MenuListener
    /**
     * Returned by getErrorHandler. It does nothing with the error it receives.
     */
    private val errorHandler: (LTError) -> Unit = { }

    /** Errors are shown in a dialog. */
    override val snackbarAnchorView: View? get() = null

    override val userNetworkActionContext = UserNetworkActionContext.ACTIVATED

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as MainActivity).activityComponent?.injectSecurityFragment(this)
        mAppLicationBlockedCallback = context as AppBlockedListener
        menuListener = context as SideMenu.MenuListener
    }

    override fun onResume() {
        super.onResume()
        // The screen view is reported on every resume, not only the first time the screen is
        // shown.
        ScreenTracker.track(eventTracker, requireActivity(), ScreenNames.TransactionHistory.list)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        getComposeContentLayout()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine runs in the fragment's lifecycleScope but is tied to the view lifecycle.
        // Collection starts once the view reaches CREATED, stops when the view is destroyed, and
        // restarts when a new view is created.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // handleEvents hands each event to dispatchEvent. The empty collect is there only
                // to keep the flow being collected.
                transactionViewModel.stateFlow.handleEvents(transactionViewModel) { event ->
                    dispatchEvent(event)
                }.collect {}
            }
        }
        // First load, with no filters. This is the same call that requestRefresh makes.
        transactionViewModel.observeFilters(null, this, this)

    }

    internal fun getFiltersViewModel(): TransactionHistoryFilterViewModel {
        return filtersViewModel
    }

    fun onAttachChildFragment(childFragment: Fragment) {
        // Do nothing
    }

    fun getComposeContentLayout(): ComposeView {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it lives
            // as long as the fragment's view.
            setViewCompositionStrategy(
                androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                ComposeScreen()
            }
        }
    }

    fun getFragmentView(): View? {
        return view
    }

    fun getErrorHandler(): (LTError) -> Unit {
        return errorHandler
    }

    fun dispatchEvent(event: HistoryEvent) {
        when (event) {
            HistoryEvent.BackEvent -> {
                // Opens the filter dialog with the filters currently in state. If state holds no
                // filters, an unknown-error dialog is shown instead.
                transactionViewModel.stateFlow.value.historyState.filters?.let { filters ->
                    TransactionHistoryFilterDialog.newInstance(
                        filters,
                        this,
                    ).apply {
                        this.show(
                            this@TransactionHistoryListFragment.childFragmentManager,
                            TransactionHistoryFilterDialog.TAG,
                        )
                    }
                } ?: showLTError(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError())
            }
            is HistoryEvent.Detail -> {
                // Shows the detail dialog for the transaction carried by the event.
                TransactionHistoryDialog.newInstance(event.transactionInfoHistory).show(childFragmentManager, TransactionHistoryDialog.getTag())
            }
            is HistoryEvent.Tutorial -> {
                // The tutorial receives both dates from the event, in the same order.
                TransactionHistoryTutorialFragment.newInstance(
                    event.recordingStartDate,
                    event.oldestTransactionDate,
                ).show(childFragmentManager, TransactionHistoryTutorialFragment.TAG)
            }
            HistoryEvent.EmptyEvent -> {
                // Navigation is handed to the host's side menu through the listener set in
                // onAttach.
                menuListener.onItemSelected(R.id.empty_history_destination)
            }
        }
    }

    fun getMenuTitleRes(): Int {
        return R.id.transaction_history
    }

    fun getLayoutRes(): Int {
        return R.string.transaction_history_title
    }

    override fun onFilterConfirmed(
        dialog: Fragment,
        filters: TransactionHistoryFilters,
    ) {
        // The confirmed filters go to observeFilters, the same call used by the unfiltered loads.
        transactionViewModel.observeFilters(filters, this, this)
    }

    fun getExtraSpacing(): Int = 0

    fun onViewReady(view: View) {
    }

    override fun onErrorReceived(e: ItemSizeProvider) {
        // Passed on unchanged to the host activity.
        mAppLicationBlockedCallback.onErrorReceived(e)
    }

    /** A dismissed filter dialog leaves the list as it is. */
    override fun onFilterDismissed(dialog: Fragment) {
    }

    fun getScreenType(): CallViewContext {
        return CallViewContext.TRANSACTION_HISTORY
    }

    fun getTopBarConfig(): RightIcon {
        // The top-bar icon and the in-list refresh both reload the list without filters.
        return RightIcon(R.drawable.ic_refresh, this.getString(R.string.refresh)) { requestRefresh() }
    }

    @Composable
    private fun ComposeScreen() {
        AppTheme {
            ComposeListContent()
        }
    }

    @Composable
    private fun ComposeListContent() {
        // The lambda is remembered with the fragment as its key, so it is built once per fragment
        // instance and not again on each recomposition.
        val onRefresh = remember(this@TransactionHistoryListFragment) {
            {
                requestRefresh()
            }
        }
        // The screen reads its state from the same view model whose events are collected in
        // onViewCreated.
        TransactionHistoryListScreen(transactionViewModel, onRefresh)
    }

    /**
     * Reloads the transaction list without filters.
     */
    private fun requestRefresh() {
        transactionViewModel.observeFilters(null, this, this)
    }
}
