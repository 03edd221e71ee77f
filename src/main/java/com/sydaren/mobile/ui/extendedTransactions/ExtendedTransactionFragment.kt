package com.sydaren.mobile.ui.extendedTransactions

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.SydaRenMobile.R
import com.google.android.material.tabs.TabLayoutMediator
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import com.sydaren.mobile.error.exceptions.PasscodeCodeException
import com.sydaren.mobile.impl.AccessibilityAnnouncer
import com.sydaren.mobile.impl.ActivityListener
import com.sydaren.mobile.impl.ExtendedTransactionBinding
import com.sydaren.mobile.impl.NavigationDirections
import com.sydaren.mobile.impl.NavigationManager
import com.sydaren.mobile.impl.Observer2
import com.sydaren.mobile.impl.PageTransformer
import com.sydaren.mobile.impl.RatingPrefs
import com.sydaren.mobile.impl.TransactionSecurity
import com.sydaren.mobile.impl.TransactionState
import com.sydaren.mobile.impl.TransactionsFragmentContract
import com.sydaren.mobile.impl.ViewFocusHelper
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.impl.kf0
import com.sydaren.mobile.impl.navigateToMainCompartments
import com.sydaren.mobile.mvvm.TransactionBadgeViewModel
import com.sydaren.mobile.ui.base.fragments.BaseMenuToolbarFragment
import com.sydaren.mobile.ui.fragments.security.SecurityFragment
import com.sydaren.mobile.ui.start.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.delay

/**
 * Hosts the pager of extended transactions and slides it in when the first items arrive.
 */
class ExtendedTransactionFragment : BaseMenuToolbarFragment(), TransactionsFragmentContract {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var transactionManager: RatingPrefs

    @Inject
    lateinit var sessionConfig: NavigationManager

    /**
     * Both view models read viewModelFactory lazily, so they must not be touched before injection
     * in onAttach.
     */
    private val badgeViewModel: TransactionBadgeViewModel by viewModels { viewModelFactory }

    private val viewModel: ExtendedTransactionViewModel by viewModels { viewModelFactory }
    private var binding: ExtendedTransactionBinding by autoCleared()

    private var selectedPage: Int? = null

    private val adapter by lazy { ExtendedTransactionAdapter(this, viewModel, viewModel) }

    lateinit var securityListener: SecurityFragment.Listener
    lateinit var activityListener: ActivityListener

    override val transactionBadgeViewModel: TransactionBadgeViewModel
        get() = badgeViewModel

    override fun getLayoutId(): Int = R.layout.fragment_extended_transactions
    override fun getMenuItemId(): Int = R.id.id_extended_transactions

    private val actionContext = UserNetworkActionContext.TRANSACTION

    override val userNetworkActionContext: UserNetworkActionContext = actionContext
    override fun initViews(view: View) {
        // Throws if no binding is found for the root view.
        binding = kf0.a<ExtendedTransactionBinding>(view.findViewById(R.id.root))!!.apply {
            lifecycleOwner = viewLifecycleOwner
            vm = viewModel
        }
        with(binding.pager) {
            adapter = this@ExtendedTransactionFragment.adapter
            // Keep 2 pages on each side of the current one
            offscreenPageLimit = 2


            setPageTransformer(PageTransformer(2))
            // Together with the start and end padding, this lets neighbouring pages show at the
            // edges.
            clipToPadding = false
            clipChildren = false
            registerOnPageChangeCallback(PageChangeListener())

            val start = resources.getDimension(R.dimen.extended_transactions_spacing_start).toInt()
            val end = resources.getDimension(R.dimen.extended_transactions_spacing_end).toInt()
            setPadding(start, 0, end, 0)
        }

        TabLayoutMediator(binding.tabDots, binding.pager) { tab, position ->
            // The first page gets no dot
            if (position == 0) tab.view.isVisible = false
        }.attach()
    }
    override fun onPasscodeError(error: PasscodeCodeException) {
        activityListener.onPasscodeError(error)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not MainActivity. The same holds for the two
        // listener casts below.
        val navMenu = (context as MainActivity).activityComponent()
        navMenu?.inject(this)
        securityListener = context as SecurityFragment.Listener
        activityListener = context as ActivityListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // React when the signing is consumed or canceled
        viewModel.transactionState().observe(this, Observer2<TransactionState> { state ->
            when (state) {
                is TransactionState.Loading -> {
                }
                is TransactionState.Confirmed -> {
                    setConsumedState(true)
                }
                is TransactionState.Cancelled -> {
                    setConsumedState(false)
                }
                is TransactionState.Error -> {
                    showErrorDialog(state.error)
                }
                is TransactionState.ScrollToPage -> {
                    // Remember the page so it can be restored once the list is submitted
                    val position = state.position
                    selectedPage = position
                    // When shouldScroll is false the page is only remembered and is applied after
                    // the next submitList completes.
                    if (state.shouldScroll) binding.pager.currentItem = position
                }
            }
        })
        viewModel.transactionPages.observe(this) { items ->
            // With no items shown yet, wait briefly and slide the pager in
            lifecycleScope.launchWhenResumed {
                // The list is empty only before the first non-empty submission, so the slide-in
                // normally runs once. An empty submission leaves it empty and re-arms the
                // animation.
                if (adapter.currentList.isEmpty()) {
                    delay(300)
                    with(binding.pager) {
                        // Starting one root width to the left keeps the pager fully off-screen
                        // until the animation begins. It settles about 1.2 s after resuming: 300
                        // ms wait, 400 ms start delay, 500 ms slide.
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
                // The callback runs once the diff is applied, so currentItem is set against the
                // new item count.
                adapter.submitList(items) {
                    // Scroll to correct item if any
                    scrollToSelectedPage()
                }
            }
        }
        // Runs after both observers are registered, so nothing setup emits is observed too late.
        viewModel.setup()

    }

    /**
     * True means confirmed, false means cancelled.
     */
    private fun setConsumedState(doSign: Boolean) {
        val action = requireView()
        ViewFocusHelper.clearFocus(action)
        if (doSign) {
            // Was confirmed
            TransactionSecurity.onTransactionConfirmed(requireActivity(), transactionManager)
            AccessibilityAnnouncer.announceConfirmed(binding.container, getString(R.string.transaction_consumed_confirm_accessibility_announcement))

        } else {
            // Was canceled
            AccessibilityAnnouncer.announceCancelled(binding.container, getString(R.string.transaction_consumed_cancel_accessibility_announcement))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first.
        sessionConfig.navigateToMainCompartments(requireActivity(), NavigationDirections.mainDestination())

    }

    private fun scrollToSelectedPage() {
        // With no remembered page this falls back to page 0, so every list submission after a
        // reset lands on the first page.
        binding.pager.currentItem = selectedPage ?: 0
        // Release the page
        selectedPage = null
    }


    inner class PageChangeListener : ViewPager2.OnPageChangeCallback()
}
