/*
 * Shows the home screen's transaction list and reacts to everything its TransactionViewModel
 * reports. onCreate injects dependencies through MainActivity and registers three LiveData
 * observers tied to the fragment's lifetime. They turn transaction states into messages, adapter
 * updates, screen tracking and navigation; navigation events into a BLE screen or a transaction
 * sheet; and notification auth results into messages, a settings dialog or a permission request.
 * onCreateView binds a data-bound layout whose RecyclerView is fed by a TransactionAdapter over
 * the same view model, and onViewCreated starts a collector that drains one-shot backup events.
 * Each resume records analytics and reloads the list.
 */
package com.sydaren.mobile.ui.fragments.main.transaction

import androidx.databinding.DataBindingUtil
import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.sydaren.mobile.Resources2
import com.sydaren.mobile.impl.AnalyticsEvents
import com.sydaren.mobile.impl.AppBlockedListener
import com.sydaren.mobile.impl.AuthResult
import com.sydaren.mobile.impl.BackupEvent
import com.sydaren.mobile.impl.BLETransactionFragment
import com.sydaren.mobile.impl.BrowserLauncher
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LockoutPolicy
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.MainNavigator
import com.sydaren.mobile.impl.MessagePresenter
import com.sydaren.mobile.impl.OvershootItemAnimator
import com.sydaren.mobile.impl.RatingNavigator
import com.sydaren.mobile.impl.RejectionMode
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.impl.SheetMessageFragment
import com.sydaren.mobile.impl.ViewBindingBase
import com.sydaren.mobile.impl.applyBackStackTransition
import com.sydaren.mobile.impl.fragmentLifecycle
import com.sydaren.mobile.impl.performSingleHaptic
import com.sydaren.mobile.impl.trackEvent
import com.sydaren.mobile.transaction.model.BusinessTransactionType
import com.sydaren.mobile.ui.menu.SideMenu
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.viewmodel.ble.transaction.BLETransaction

import javax.inject.Inject

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Keep2
class TransactionHomeActionFragment : SheetMessageFragment() {

    /**
     * Never reassigned, so messageTarget always reports UNKNOWN.
     */
    private val screenType: CallViewContext = CallViewContext.UNKNOWN
    override val messageTarget: CallViewContext get() = screenType
    /**
     * Read through binding, so it is only usable between onCreateView and the view's destruction.
     */
    override val rootView: View get() = binding.fragmentContainer

    /**
     * Assigned in onCreateView; every access to binding in the observers relies on the view
     * existing at that moment.
     */
    private var binding: ViewBindingBase by fragmentLifecycle()
    @Inject
    lateinit var navigator: MainNavigator
    @Inject
    lateinit var ratingPrefsManager: LockoutPolicy
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The factory is an injected field, so the view model must not be touched before injection
     * runs at the start of onCreate.
     */
    private val viewModel: TransactionViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var eventTracker: EventTracker
    /**
     * Lazy, so the adapter is built on first use in onCreateView, after injection, and is then
     * kept across view recreations.
     */
    private val adapter: TransactionAdapter by lazy { TransactionAdapter(viewModel) }
    /**
     * Set in onAttach only when the parent fragment implements AppBlockedListener; otherwise it
     * stays as it was, null by default.
     */
    var parentCallback: AppBlockedListener? = null
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created; the granted flag is handed straight to the notification view
     * model.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult<String, Boolean>(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        viewModel.notificationViewModel.setPermissionGranted(isGranted)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // parentFragment is a property that can change between reads, so it is cast explicitly
        // after the type check instead of smart-cast.
        if (parentFragment is AppBlockedListener) {
            parentCallback = parentFragment as AppBlockedListener
        }
    }

    /**
     * Injection runs before super.onCreate so the injected fields, including the view model
     * factory, are ready before anything else uses them; the cast throws if the host is not
     * MainActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (context as MainActivity).let { activity ->
            activity.activityComponent?.injectTransactionHomeFragment(this)
        }
        super.onCreate(savedInstanceState)

        // The three observers use the fragment as owner, so they outlive view recreation and
        // deliver only while the fragment is at least started.
        observeResults()
        observeTransactions()
        observeUiEvents()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = DataBindingUtil.inflate(
            inflater,
            Resources2.LayoutIds.fragmentTransactionHomeAction,
            container,
            false
        )
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(viewLifecycleOwner)
        // Starts a layout transition on the root before each rebind, so view-model-driven
        // visibility changes animate.
        binding.addOnRebindCallback(ViewBindingCallback())
        binding.transactionList.apply {
            layoutManager = LinearLayoutManager(this@TransactionHomeActionFragment.context)
            adapter = this@TransactionHomeActionFragment.adapter
            // Tension 1.0 gives a mild overshoot; adds and moves take 500 ms, removes and changes
            // 100 ms.
            itemAnimator = OvershootItemAnimator(overshootInterpolator = OvershootInterpolator(1.0f)).apply {
                addDuration = 500
                removeDuration = 100
                moveDuration = 500
                changeDuration = 100
            }
        }

        // Called on every view creation, so it runs again each time the view is rebuilt.
        viewModel.startObserving()

        return binding.root
    }

    /**
     * Runs on every resume, including return from the BLE screen or settings, so analytics fire
     * and the list reloads each time.
     */
    override fun onResume() {
        super.onResume()
        ScreenTracker.track(
            eventTracker,
            requireActivity(),
            ScreenNames.Main.home
        )
        eventTracker.trackEvent(
            AnalyticsEvents.GeneralEvents.homeViewed()
        )
        // withAutoLaunch is requested only here; other reload paths use the default.
        viewModel.reloadTransactions(withAutoLaunch = true)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated( view, savedInstanceState)
        // Started here rather than in onCreate because it needs viewLifecycleOwner, which exists
        // only once the view has been created.
        observeViewState()
    }
    fun observeViewState() {
        // repeatOnLifecycle collects only while the view is STARTED and returns once the view is
        // destroyed, ending this coroutine. Each backup event is taken out of the state once and
        // routed to dispatch.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.backupViewModel.state.collect { state ->
                    val event = state.event ?: return@collect
                    // Clearing the event stops it from being dispatched again when collection
                    // restarts on the next STARTED, since the state flow replays its current value
                    // to a new collector; the cleared state is then skipped by the null check
                    // above.
                    viewModel.backupViewModel.state.update { it.copy(event = null) }
                    dispatch(event)
                }
            }
        }
    }
    fun observeUiEvents() {
        // Maps each auth result to a UI reaction: errors and the idle state show messages, Loading
        // shows a dialog offering the notification settings, Success refreshes the list, and
        // Cancelled asks for notification permission.
        viewModel.notificationViewModel.getAuthResult()
            .observe(this, EventObserver<AuthResult> { authResult ->
                when (authResult) {
                    is AuthResult.Error -> showError(authResult.ltError)

                    is AuthResult.Idle -> showMessageRes(Resources2.Strings.notificationIdleMessage)

                    is AuthResult.Loading -> {
                        val builder = AlertDialog.Builder(activity)
                        builder.setMessage(builder.context.getString(Resources2.Strings.notificationsDisabledMessage))
                        builder.setCancelable(true)
                        builder.setNegativeButton(
                            builder.context.getString(Resources2.Strings.cancel),
                            DialogInterface.OnClickListener(::dismissDialog)
                        )
                        builder.setPositiveButton(
                            builder.context.getString(Resources2.Strings.openSettings),
                            DialogInterface.OnClickListener(::openNotificationSettings)
                        )
                        builder.show()
                    }

                    is AuthResult.Success -> {
                        viewModel.refreshTransactions()
                    }

                    is AuthResult.Cancelled -> {
                        // POST_NOTIFICATIONS is a runtime permission only from API 33; on older
                        // releases no request is made and only the screen is tracked.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                        ScreenTracker.track(
                            eventTracker,
                            requireActivity(),
                            ScreenNames.Notification.homepage
                        )
                    }
                }
            })
        // Called after the observer is attached.
        viewModel.notificationViewModel.start()
    }

    fun observeResults() {
        viewModel.events().observe(
            this, EventObserver<TransactionState> { result ->
            Logger.log("Some result has be received: %s", result)
            // Step2 only tracks its screen and updates the adapter; every other step updates the
            // adapter and then goes through handleSuccessResult.
            when (result) {
                is TransactionState.Closed -> showConfirmation(true)

                is TransactionState.Cancelled -> showConfirmation(false)

                is TransactionState.Error -> showError(result.ltError)

                TransactionState.Loading -> MessagePresenter.show(
                    binding.fragmentContainer,
                    getString(Resources2.Strings.transactionLoadingMessage)
                )

                TransactionState.Idle -> MessagePresenter.show(
                    binding.fragmentContainer,
                    getString(Resources2.Strings.transactionIdleMessage)
                )

                is TransactionState.Step -> when (result) {
                    is TransactionState.Step.Step2 -> {
                        ScreenTracker.track(
                            eventTracker,
                            requireActivity(),
                            ScreenNames.ExtendedTransaction.homepage
                        )
                        adapter.setState(result)
                    }
                    else -> {
                        adapter.setState(result)
                        handleSuccessResult(result)
                    }
                }

                is TransactionState.Done -> (activity as SideMenu.MenuListener)
                    .onItemSelected(Resources2.Ids.doneMenuItem)

                is TransactionState.TransactionCallback -> openCallbackUrl(result.callbackUrl)
            }
        })
    }

    fun observeTransactions() {
        // Null navigation events are ignored; BLE transactions get their own screen and Identity
        // or Normal ones open the transaction sheet as authenticated.
        viewModel.navigationEvents.observe(this) { info ->
            info?.let {
                val transactionInfo = it.cellModel.getInfo()
                with(BusinessTransactionType.parse(transactionInfo.type)) {
                    when (this) {
                        BusinessTransactionType.BLE -> {
                            val fragmentNavigator = navigator
                            val bleFragment = BLETransactionFragment.newInstance(
                                BLETransaction(
                                    transactionInfo.transactionId,
                                    transactionInfo.transactionPayload
                                ),
                                viewModel
                            )
                            val manager = fragmentNavigator.fragmentManager
                            val current = manager.findFragmentById(fragmentNavigator.containerId)
                            // Only open the BLE screen when it is not already displayed
                            if (current?.javaClass != BLETransactionFragment::class.java) {
                                val transaction = manager.beginTransaction()
                                // With an empty back stack the BLE screen is added without the
                                // back-stack transition.
                                if (manager.backStackEntryCount != 0) {
                                    applyBackStackTransition(transaction)
                                }
                                // The shown fragment is removed and the BLE fragment added in one
                                // transaction on the back stack, so Back undoes both together.
                                manager.findFragmentById(fragmentNavigator.containerId)?.let { shown ->
                                    transaction.remove(shown)
                                }
                                transaction.add(fragmentNavigator.containerId, bleFragment)
                                transaction.addToBackStack(null)
                                // Commits even after state has been saved, accepting that this
                                // transaction may be lost if the state is restored.
                                transaction.commitAllowingStateLoss()
                            }
                        }

                        BusinessTransactionType.Identity,
                        BusinessTransactionType.Normal ->
                            showTransaction(
                                transactionInfo,
                                RejectionMode.AUTHENTICATED,
                                viewModel
                            )
                    }
                }
            }
        }
    }

    /**
     * Only Step1 and Step6 are tracked here; Step2 is tracked by its caller and all other steps
     * record nothing.
     */
    fun handleSuccessResult(result: TransactionState.Step) {
        when (result) {
            TransactionState.Step.Step1 -> {
                ScreenTracker.track(
                    eventTracker,
                    requireActivity(),
                    ScreenNames.Notification.screen
                )
            }
            TransactionState.Step.Step6 -> {
                ScreenTracker.track(
                    eventTracker,
                    requireActivity(),
                    ScreenNames.Notification.timeshiftHomepage
                )
            }
            else -> {
            }
        }
    }

    /**
     * The backup's delete transaction opens the signing sheet, an error shows its message, and any
     * other outcome (created, synced, deleted) reloads the list so its backup step follows.
     */
    private fun dispatch(event: BackupEvent) {
        // Created, synced and deleted events all fall into the else branch.
        when (event) {
            is BackupEvent.UiStateDeleting -> showWebTransaction(
                event.payload, rejectionMode = RejectionMode.NOT_AUTHENTICATED,
                listener = viewModel.backupViewModel
            )
            is BackupEvent.UiStateError -> showError(event.error)
            is BackupEvent.Error -> showError(event.error)
            else -> viewModel.reloadTransactions()
        }
    }

    private fun openCallbackUrl(callbackUrl: Uri) {
        // Does nothing once the fragment is detached and context is null.
        context?.let {
            BrowserLauncher.open(it, callbackUrl, false, false)
        }
    }

    private fun showConfirmation(sendConfirmed: Boolean) {
        // requireView throws if no view exists when the result arrives.
        requireView().performSingleHaptic()
        if (sendConfirmed) {
            // A rating prompt is requested only for confirmed transactions, never for rejected
            // ones.
            RatingNavigator.requestRating(requireActivity(), ratingPrefsManager)
            MessagePresenter.show(binding.fragmentContainer, getString(Resources2.Strings.transactionConfirmedMessage))
        } else {
            MessagePresenter.show(binding.fragmentContainer, getString(Resources2.Strings.transactionRejectedMessage))
        }
    }

    private fun openNotificationSettings(dialog: DialogInterface, which: Int) {
        // This action with EXTRA_APP_PACKAGE opens the system notification page for this app; the
        // dialog and button arguments are unused and only match the click-listener signature.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, activity?.packageName)
        }
        // Nothing is launched when the fragment is detached and activity is null.
        activity?.startActivity(intent)
    }

    companion object {
        /**
         * Lives in the companion because it needs no fragment state, only the dialog passed in.
         */
        private fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
