/*
 * Shows transactions in a horizontally padded ViewPager2 fed by DeviceReplacementViewModel, with
 * tab dots below it and screen tracking on each resume. onAttach injects dependencies and takes
 * listeners from the host activity. onCreate then observes view-state events and the transaction
 * list, and asks for a load. Each list is handed to the adapter, and the first batch also slides
 * the pager in from the left. The selectedPage field links a ShowPage event to the callback that
 * runs after the next submission completes.
 */
package com.sydaren.mobile.ui.extendedTransactions

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.SydaRenMobile.R
import com.google.android.material.tabs.TabLayoutMediator
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import com.sydaren.mobile.error.exceptions.PasscodeCodeException
import com.sydaren.mobile.impl.AccessibilityAnnouncer
import com.sydaren.mobile.impl.ActivityListener
import com.sydaren.mobile.impl.DetailPagerAdapter
import com.sydaren.mobile.impl.DeviceReplacementViewModel
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.FragmentExtendedTransactionsBinding
import com.sydaren.mobile.impl.LockoutPolicy
import com.sydaren.mobile.impl.RatingNavigator
import com.sydaren.mobile.impl.ScreenContract
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.impl.SecurityFragment
import com.sydaren.mobile.impl.ViewAction
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.mvvm.TransactionBadgeViewModel
import com.sydaren.mobile.ui.base.fragments.BaseMenuToolbarFragment
import com.sydaren.mobile.ui.start.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.delay

/**
 * Hosts the pager of extended transactions and slides it in when the first items arrive.
 */
class ExtendedTransactionFragment : BaseMenuToolbarFragment(), ScreenContract {
    /**
     * Both viewModels delegates use this factory, so injection in onAttach must happen before
     * either view model is first read in onCreate, or the lateinit access throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Passed to RatingNavigator.requestRating only when a transaction is confirmed.
     */
    @Inject
    lateinit var transactionManager: LockoutPolicy

    /**
     * Handed to ScreenTracker on every onResume.
     */
    @Inject
    lateinit var sessionConfig: EventTracker

    private val badgeViewModel: TransactionBadgeViewModel by viewModels { viewModelFactory }

    private val viewModel: DeviceReplacementViewModel by viewModels { viewModelFactory }
    /**
     * Assigned in onViewCreated, so it can be read only after that point.
     */
    private var binding: FragmentExtendedTransactionsBinding by autoCleared()

    /**
     * Page asked for by the latest ShowPage event and not yet applied; null means no page is
     * pending.
     */
    private var selectedPage: Int? = null

    /**
     * Lazy, so it is built on first use in onViewCreated or the list observer, after the view
     * model exists; viewModel fills both constructor parameters.
     */
    private val adapter by lazy { DetailPagerAdapter(this, viewModel, viewModel) }

    /**
     * Both listeners are set in onAttach by casting the host context, which throws
     * ClassCastException if the activity does not implement the interface.
     */
    lateinit var securityListener: SecurityFragment.SyncCallback
    lateinit var activityListener: ActivityListener

    override val transactionBadgeViewModel: TransactionBadgeViewModel
        get() = badgeViewModel

    override fun getLayoutId(): Int = R.layout.fragment_extended_transaction
    override fun currentMenuItem(): Int = R.id.id_extended_transactions

    private val actionContext = UserNetworkActionContext.TRANSACTION

    override val userNetworkActionContext: UserNetworkActionContext = actionContext
    /**
     * Returns the fragment's root view, which is null before onViewCreated and after the view is
     * destroyed.
     */
    override val snackbarAnchorView: View? get() = view

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // The binding is made on the content child view, not the root; the !! throws if no binding
        // is returned for it.
        binding = DataBindingUtil.bind<FragmentExtendedTransactionsBinding>(view.findViewById(R.id.extended_transactions_content))!!.apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(viewModel)
        }
        with(binding.viewPager) {
            adapter = this@ExtendedTransactionFragment.adapter
            // Keep 2 pages on each side of the current one
            offscreenPageLimit = 2


            // Adds a 2-pixel gap between adjacent pages.
            setPageTransformer(MarginPageTransformer(2))
            // With clipping off and the side padding below, the neighboring pages stay visible in
            // the padded area.
            clipToPadding = false
            clipChildren = false
            registerOnPageChangeCallback(PageChangeListener())

            // getDimension returns pixels as a float, and toInt truncates any fraction.
            val start = resources.getDimension(R.dimen.extended_transactions_spacing_start).toInt()
            val end = resources.getDimension(R.dimen.extended_transactions_spacing_end).toInt()
            setPadding(start, 0, end, 0)
        }

        // The mediator makes one tab per adapter page and calls this block for each tab.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            // The first page gets no dot
            if (position == 0) tab.view.isVisible = false
        }.attach()
    }
    override fun onPasscodeError(error: PasscodeCodeException) {
        activityListener.onPasscodeError(error)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If activityComponent is null, injection is skipped and the injected lateinit fields stay
        // unset.
        val navMenu = (context as MainActivity).activityComponent
        navMenu?.injectExtendedFragment(this)
        securityListener = context as SecurityFragment.SyncCallback
        activityListener = context as ActivityListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // React when the signing is consumed or canceled
        viewModel.liveState().observe(this, EventObserver { state ->
            when (state) {
                is ViewAction.Initial -> {
                }
                is ViewAction.Finished -> {
                    // Finished counts as a confirmation, and Cancelled below counts as a
                    // cancellation.
                    setConsumedState(true)
                }
                is ViewAction.Cancelled -> {
                    setConsumedState(false)
                }
                is ViewAction.Error -> {
                    showLTError(state.ltError, false)
                }
                is ViewAction.ShowPage -> {
                    // Remember the page so it can be restored once the list is submitted
                    val position = state.page
                    // The page is stored even when it is applied at once, so the next submission
                    // sets it again and then clears it.
                    selectedPage = position
                    // When forceScroll is false the page is only remembered and is applied after
                    // the next submitList completes.
                    if (state.forceScroll) binding.viewPager.currentItem = position
                }
                is ViewAction.TransactionCallback -> Unit
            }
        })
        // Observed with the fragment as owner, not viewLifecycleOwner; launchWhenResumed holds
        // each block until the fragment is resumed.
        viewModel.transactions.observe(this) { items ->
            // With no items shown yet, wait briefly and slide the pager in
            lifecycleScope.launchWhenResumed {
                // Only true for the first non-empty batch. Example: with a 1080-pixel root, after
                // 300 ms the pager jumps to -1080, then waits 400 ms and springs back to 0 over
                // 500 ms.
                if (adapter.currentItems().isEmpty()) {
                    delay(300)
                    with(binding.viewPager) {
                        translationX = -rootView.width.toFloat()
                        // Slide to start
                        animate()
                            .translationX(0f)
                            .setDuration(500)
                            .setInterpolator(OvershootInterpolator(1f))
                            .setStartDelay(400)
                            .start()
                    }

                }
                // The completion callback runs once the adapter has taken the list, so a
                // remembered page index refers to the new items.
                adapter.submitItems(items) {
                    // Scroll to correct item if any
                    scrollToSelectedPage()
                }
            }
        }
        // Runs on every onCreate, including after recreation.
        viewModel.loadTransactions()

    }

    /**
     * Clears focus from the whole fragment view before the accessibility announcement is made.
     */
    private fun setConsumedState(doSign: Boolean) {
        val action = requireView()
        action.clearFocus()
        if (doSign) {
            // Was confirmed
            RatingNavigator.requestRating(requireActivity(), transactionManager)
            AccessibilityAnnouncer.announceConfirmed(binding.rootLayout, getString(R.string.transaction_consumed_confirm_accessibility_announcement))

        } else {
            // Was canceled
            AccessibilityAnnouncer.announceCancelled(binding.rootLayout, getString(R.string.transaction_consumed_cancel_accessibility_announcement))
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on each resume, so returning to this screen records another view.
        ScreenTracker.track(sessionConfig, requireActivity(), ScreenNames.ExtendedTransaction.screen)

    }

    /**
     * Uses the remembered page at most once; any later submission keeps the user's current page.
     */
    private fun scrollToSelectedPage() {
        // With no remembered page the current page is kept.
        selectedPage?.let { binding.viewPager.currentItem = it }
        // Release the page
        selectedPage = null
    }


    inner class PageChangeListener : ViewPager2.OnPageChangeCallback()
}
