/*
 * Shows transactions in a swipeable, tabbed pager driven by DeviceReplacementViewModel. onAttach
 * injects dependencies from MainActivity and takes listeners from the host; onCreate subscribes to
 * one-shot UI events and starts loading; onViewCreated builds the pager and observes the
 * transaction list. Each list update goes to DetailPagerAdapter, and once it is applied the pager
 * opens the page named by the latest ShowPage event, or page 0. Finished and Cancelled events give
 * haptic feedback and an accessibility announcement, and only Finished also requests a rating.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.base.fragments.BaseFragment
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel
import com.sydaren.mobile.ui.start.MainActivity
import kotlinx.coroutines.delay

@SerializableMarker2
public class ExtendedTransactionsFragment : BaseFragment(), ScreenContract {

  /**
   * These fields are filled by injectListFragment in onAttach, and the viewModels factory lambdas
   * read viewModelFactory, so neither view model may be touched before attach.
   */
  lateinit var viewModelFactory: ViewModelProvider.Factory
  lateinit var ratingPrefsManager: LockoutPolicy
  lateinit var eventTracker: EventTracker
  lateinit var listener: BiometricHandler.BiometricsListener
  lateinit var mAppLicationBlockedCallback: AppBlockedListener

  val viewModel: TransactionViewModel by viewModels { viewModelFactory }

  private val extendedViewModel: DeviceReplacementViewModel by viewModels { viewModelFactory }

  private var binding: TabbedFragmentBinding by fragmentLifecycle()

  private var pagerAdapter: DetailPagerAdapter? = null
  /**
   * Holds the page from the latest ShowPage event until openPendingPage consumes it; null means
   * the pager opens page 0.
   */
  private var pendingPage: Int? = null

  override val snackbarAnchorView: View? get() = view

  override val userNetworkActionContext = UserNetworkActionContext.TRANSACTION

  fun getTransactionType(): CallViewContext {
    return CallViewContext.TRANSACTION
  }

  fun getLayoutResId(): Int {
    return Resources2.LayoutIds.extended_transactions
  }

  fun getTitleResId(): Int {
    return Resources2.LayoutIds.extended_transactions
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
      inflater.inflate(getLayoutResId(), container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupView(view)
    // Observed with viewLifecycleOwner, so the observer goes away with the view and a recreated
    // view registers a fresh one.
    extendedViewModel
        .transactions
        .observe(viewLifecycleOwner) { list: List<TransactionListItem?>? ->
              onTransactionsLoaded(list) }
  }

  fun setupView(view: View) {
    pagerAdapter = DetailPagerAdapter(this, extendedViewModel, extendedViewModel)
    // Binds the included content view rather than the fragment root; the !! throws if that view
    // carries no data binding.
    binding =
        DataBindingUtil.bind<TabbedFragmentBinding>(
            view.findViewById<View>(Resources2.ActionIds.extended_transactions_content))!!
    binding.setLifecycleOwner(viewLifecycleOwner)
    binding.setViewModel(extendedViewModel)
    val pager = binding.viewPager
    pager.adapter = pagerAdapter
    // Keeps two pages on each side of the current one alive.
    pager.offscreenPageLimit = 2

    // The 2-pixel page margin, the disabled clipping and the horizontal padding let neighbouring
    // pages show at the pager edges.
    pager.setPageTransformer(MarginPageTransformer(2))
    pager.clipToPadding = false
    pager.clipChildren = false
    pager.registerOnPageChangeCallback(PageChangeCallback())
    pager.setPadding(
        pager.resources.getDimension(Resources2.DimenIds.pager_padding_left).toInt(),
        0,
        pager.resources.getDimension(Resources2.DimenIds.pager_padding_right).toInt(),
        0)
    // Every page gets a tab, but the tab for position 0 is hidden, so page 0 stays reachable only
    // by swiping or by setting currentItem.
    TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
          hideFirstTab(tab, position)
        }
        .attach()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Throws ClassCastException unless the host is MainActivity that also implements both listener
    // interfaces; a null activityComponent skips injection and leaves the lateinit fields unset.
    val component = (context as MainActivity).activityComponent
    component?.injectListFragment(this)
    listener = context as BiometricHandler.BiometricsListener
    mAppLicationBlockedCallback = context as AppBlockedListener
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The UI event observer is tied to the fragment's lifecycle, not the view's, so it survives
    // view recreation and is registered once per fragment instance.
    extendedViewModel.liveState().observe(this, EventObserver { ui -> handleUiEvent(ui) })
    // Runs once per fragment instance, before any view exists; results arrive through the
    // transactions LiveData observed in onViewCreated.
    extendedViewModel.loadTransactions()
  }

  override fun onResume() {
    super.onResume()
    ScreenTracker.trackScreen(eventTracker, requireActivity(), ScreenNames.ExtendedTransaction.screen)
  }

  fun createToolbarAction(): RightIcon {
    return RightIcon(Resources2.IconIds.ic_refresh, getString(Resources2.ErrorMessages.refresh)) {
      refreshTransactions()
    }
  }

  fun onBlockedError(e: ItemSizeProvider) {
    mAppLicationBlockedCallback.onErrorReceived(e)
  }

  private fun refreshTransactions() {
    // The toolbar refresh calls fetchTransactions, while creation uses loadTransactions.
    extendedViewModel.fetchTransactions()
  }

  private fun handleUiEvent(ui: ViewAction) {

    when (ui) {
      is ViewAction.Initial -> {}
      is ViewAction.Finished -> {
        showTransactionMessage(true)
      }
      is ViewAction.Cancelled -> {
        showTransactionMessage(false)
      }
      is ViewAction.Error -> {
        showLTError(ui.ltError)
      }
      is ViewAction.ShowPage -> {
        // The page is stored even without forceScroll, so the next list submission opens it.
        pendingPage = ui.page
        if (ui.forceScroll) {
          binding.viewPager.currentItem = ui.page
        }
      }
      is ViewAction.TransactionCallback -> {
        openCallbackUrl(ui.callbackUrl)
      }
    }
  }

  private fun openCallbackUrl(callbackUrl: Uri) {
    context?.let { BrowserLauncher.open(it, callbackUrl, false, false) }
  }

  private fun onTransactionsLoaded(list: List<TransactionListItem?>?) {
    // The block runs in the fragment's lifecycleScope and suspends while the lifecycle is below
    // CREATED.
    lifecycleScope.launchWhenCreated { runPendingPageAnimation(list) }
  }

  private suspend fun runPendingPageAnimation(list: List<TransactionListItem?>?) {
    pagerAdapter?.let { adapter ->
      val items = adapter.currentItems()
      // The pager only slides in when it had no items before this update
      if (items != null && items.isEmpty()) {
        // Timing: 300 ms delay, then a 400 ms start delay and a 500 ms slide from one root width
        // off the left edge, so the motion ends about 1.2 s after the update.
        delay(300)
        with(binding.viewPager) {
          translationX = -rootView.width.toFloat()
          animate()
              .translationX(0f)
              .setDuration(500)
              .setInterpolator(OvershootInterpolator(1f))
              .setStartDelay(400)
              .start()
        }
      }
    }

    // The callback runs after the adapter has applied the new items, so the selected page index
    // exists.
    pagerAdapter?.submitItems(list!!) { openPendingPage(binding.viewPager) }
  }

  private fun openPendingPage(pager: ViewPager2) {
    // Example: ShowPage(page = 3, forceScroll = false) sets pendingPage to 3, the next update
    // selects page 3 and clears it, and later updates open page 0.
    pager.currentItem = pendingPage ?: 0
    pendingPage = null
  }

  inner class PageChangeCallback : ViewPager2.OnPageChangeCallback()

  private fun showTransactionMessage(isConfirmation: Boolean) {
    val v = requireView()
    /**
     * Both outcomes trigger a heavy haptic, and only a confirmation also asks for a rating.
     */
    v.performHeavyHaptic()
    if (isConfirmation) {
      RatingNavigator.requestRating(requireActivity(), ratingPrefsManager)
      AccessibilityAnnouncer.announceConfirmed(
          binding.rootLayout, getString(Resources2.ErrorMessages.transaction_confirmed))
    } else {
      AccessibilityAnnouncer.announceCancelled(
          binding.rootLayout, getString(Resources2.ErrorMessages.transaction_cancelled))
    }
  }

  private fun hideFirstTab(tab: TabLayout.Tab, position: Int) {
    if (position == 0) {
      // Only the tab's view is hidden, and the tab itself stays in the TabLayout.
      tab.view.visibility = View.GONE
    }
  }
}
