package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.base.fragments.BaseFragment
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.ui.start.MainActivity
import kotlinx.coroutines.delay

@SerializableMarker2
public class ExtendedTransactionsFragment : BaseFragment(), ScreenContract {

  lateinit var viewModelFactory: ViewModelProvider.Factory
  lateinit var ratingPrefsManager: RatingPreferences
  lateinit var eventTracker: EventTracker
  lateinit var listener: BiometricsListener
  lateinit var mAppLicationBlockedCallback: AppBlockedListener

  override val viewModel: TransactionViewModel by viewModels { viewModelFactory }

  private val extendedViewModel: DeviceReplacementViewModel by viewModels { viewModelFactory }

  private var binding: TabbedFragmentBinding by fragmentLifecycle()

  private var pagerAdapter: DetailPagerAdapter? = null
  private var pendingPage: Int? = null

  override fun getTransactionType(): CallViewContext {
    return CallViewContext.TRANSACTION
  }

  override fun getLayoutResId(): Int {
    return Resources2.ActionIds.nav_extended_transactions
  }

  override fun getTitleResId(): Int {
    return Resources2.LayoutIds.extended_transactions
  }

  override fun setupView(view: View) {
    pagerAdapter = DetailPagerAdapter(this, extendedViewModel, extendedViewModel)
    binding =
        BindingUtil.bind<TabbedFragmentBinding>(
            view.findViewById<View>(Resources2.ActionIds.extended_transactions_content))!!
    // Without a lifecycle owner, the binding would not observe the view model's LiveData.
    binding.setLifecycleOwner(viewLifecycleOwner)
    binding.setViewModel(extendedViewModel)
    val pager = binding.viewPager
    pager.adapter = pagerAdapter
    // Keeps two pages on each side of the current one built.
    pager.offscreenPageLimit = 2

    pager.setPageTransformer(PageMarginTransformer(2))
    // Clipping is off so the neighbouring pages show inside the left and right padding set below.
    pager.clipToPadding = false
    pager.clipChildren = false
    pager.registerOnPageChangeCallback(PageChangeCallback())
    pager.setPadding(
        pager.resources.getDimension(Resources2.DimenIds.pager_padding_left).toInt(),
        0,
        pager.resources.getDimension(Resources2.DimenIds.pager_padding_right).toInt(),
        0)
    TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
          hideFirstTab(tab, position)
        }
        .attach()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host must be MainActivity and also implement BiometricsListener and AppBlockedListener,
    // or these casts throw ClassCastException.
    val component = (context as MainActivity).activityComponent
    component?.injectListFragment(this)
    listener = context as BiometricsListener
    mAppLicationBlockedCallback = context as AppBlockedListener
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Observers are tied to the fragment's lifecycle, not the view's, so they survive view
    // recreation and are registered once per fragment instance.
    extendedViewModel.transactionsLiveData().observe(this, ObserverWrapper { ui -> handleUiEvent(ui) })
    extendedViewModel
        .transactionsFlow()
        .observe(this) { list: List<DeviceReplacementTransaction?>? ->
              onTransactionsLoaded(list) }
    // Loading starts in onCreate, before setupView has created the adapter that will receive the
    // items.
    extendedViewModel.loadTransactions()
  }

  override fun onResume() {
    super.onResume()
    ScreenTracker.trackScreen(eventTracker, requireActivity(), ScreenNames.ExtendedTransaction.getScreen())
  }

  override fun createToolbarAction(): RightIcon {
    return RightIcon(Resources2.IconIds.ic_refresh, getString(Resources2.ErrorMessages.refresh)) {
      refreshTransactions()
    }
  }

  override fun onBlockedError(e: ItemSizeProvider) {
    mAppLicationBlockedCallback.onBlockedError(e)
  }

  private fun refreshTransactions() {
    extendedViewModel.refresh()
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
        showErrorDialog(ui.error)
      }
      is ViewAction.ShowPage -> {
        // The page is remembered and applied after the next list submission, unless forceScroll
        // jumps to it now.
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

  private fun onTransactionsLoaded(list: List<DeviceReplacementTransaction?>?) {
    // The block waits until the fragment is at least CREATED.
    lifecycleScope.launchWhenCreated { runPendingPageAnimation(list) }
  }

  private suspend fun runPendingPageAnimation(list: List<DeviceReplacementTransaction?>?) {
    pagerAdapter?.let { adapter ->
      val items = adapter.currentItems()
      // The pager only slides in when it had no items before this update
      if (items != null && items.isEmpty()) {
        // The pager starts one root width to the left, then slides back with an overshoot, about
        // 700 ms after loading.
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

    // list must not be null here, because the `!!` throws on null.
    pagerAdapter?.submitItems(list!!) { openPendingPage(binding.viewPager) }
  }

  private fun openPendingPage(pager: ViewPager2) {
    // The stored page is used once and then cleared; with none stored, the pager goes to page 0.
    pager.currentItem = pendingPage ?: 0
    pendingPage = null
  }

  inner class PageChangeCallback : ViewPager2.OnPageChangeCallback()

  private fun showTransactionMessage(isConfirmation: Boolean) {
    val v = requireView()
    performHeavyHaptic(v)
    /**
     * A rating prompt is requested only for confirmed transactions.
     */
    if (isConfirmation) {
      RatingNavigator.requestRating(requireActivity(), ratingPrefsManager)
      SnackbarHelper.showMessage(
          binding.idExtendedTransactionsRoot, getString(Resources2.ErrorMessages.transaction_confirmed))
    } else {
      SnackbarHelper.showError(
          binding.idExtendedTransactionsRoot, getString(Resources2.ErrorMessages.transaction_cancelled))
    }
  }

  private fun hideFirstTab(tab: TabLayout.Tab, position: Int) {
    // Page 0 still exists, but its tab is not shown.
    if (position == 0) {
      tab.view.visibility = View.GONE
    }
  }
}
