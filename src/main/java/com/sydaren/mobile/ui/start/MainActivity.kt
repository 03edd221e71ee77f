/*
 * Hosts the side-menu drawer and one fragment container, and sends app state, menu picks, error
 * intents and fragment callbacks to screen changes. onCreate injects dependencies, subscribes to
 * the StartViewModel state and location and to the badge count, builds the drawer, then either
 * starts the login flow or may broadcast an auto-scan request. Menu clicks reach handleMenuItem,
 * which swaps fragments through the navigator's fragment manager and skips the swap when that
 * screen is already shown. Passcode errors clear the notifications and the session before a dialog
 * shows, and biometric prompt results are passed on to whichever fragment fills the container.
 */
package com.sydaren.mobile.ui.start

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.biometric.BiometricPrompt
import androidx.core.app.NotificationManagerCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.R
import com.sydaren.mobile.error.exceptions.PasscodeCodeException
import com.sydaren.mobile.error.exceptions.SDKLocalizedException
import com.sydaren.mobile.impl.AccountInfoBottomSheet
import com.sydaren.mobile.impl.ActivityListener
import com.sydaren.mobile.impl.ActivityModule
import com.sydaren.mobile.impl.AnalyticsEvents
import com.sydaren.mobile.impl.AppBlockedListener
import com.sydaren.mobile.impl.AppError
import com.sydaren.mobile.impl.BiometricHandler
import com.sydaren.mobile.impl.MainActivityModelFactory
import com.sydaren.mobile.impl.DeactivationFragment
import com.sydaren.mobile.impl.DelayedRunner
import com.sydaren.mobile.impl.DeviceInfoFragment
import com.sydaren.mobile.impl.ErrorDialog
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.ExtendedTransactionsFragment
import com.sydaren.mobile.impl.FragmentInjector
import com.sydaren.mobile.impl.ItemSizeProvider
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.Listeners
import com.sydaren.mobile.impl.LocationInfo
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.MainNavigator
import com.sydaren.mobile.impl.MessagePresenter
import com.sydaren.mobile.impl.PinCodeHostFragment
import com.sydaren.mobile.impl.ScanFragment
import com.sydaren.mobile.impl.SecondaryFragment
import com.sydaren.mobile.impl.SecureStorage
import com.sydaren.mobile.impl.SecurityFragment
import com.sydaren.mobile.impl.SmoothKillManager
import com.sydaren.mobile.impl.TransactionHistoryListFragment
import com.sydaren.mobile.impl.WalletFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sydaren.mobile.impl.broadcastAutoLaunchScan
import com.sydaren.mobile.error.InternalAppError
import com.sydaren.mobile.mvvm.TransactionBadgeViewModel
import com.sydaren.mobile.ui.base.activities.BaseActivity
import com.sydaren.mobile.ui.menu.HeaderMenuItem
import com.sydaren.mobile.ui.menu.SideMenu
import com.sydaren.securekeyboard.SecureKeyboardView
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Implements many listener and callback interfaces so the hosted fragments, the side menu and the
 * prompts can call back into this one activity.
 */
@Keep2
class MainActivity : BaseActivity(), AppBlockedListener, AccountInfoBottomSheet.Listener,
    PinCodeHostFragment.Callback, SecurityFragment.SyncCallback, DeactivationFragment.Listener,
    ScanFragment.Listener, SideMenu.OnItemSelectedListener, SideMenu.Controller, ActivityListener, View.OnClickListener,
    BiometricHandler.BiometricsListener {

    /**
     * The four view fields are assigned in onCreate after setContentView; reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mDrawerLayout: DrawerLayout
    lateinit var sideMenu: SideMenu
    lateinit var menuHeader: HeaderMenuItem
    lateinit var container: View

    /**
     * Holds only the last dialog opened by onNewIntent, so onStop can dismiss it; dialogs from
     * showError and onErrorReceived are not kept here.
     */
    private var errorHandler: ErrorDialog? = null

    @Inject
    lateinit var navigator: MainNavigator

    @Inject
    lateinit var viewModelFactory: MainActivityModelFactory
    @Inject
    lateinit var viewModelFactoryNew: ViewModelProvider.Factory

    @Inject
    @JvmField
    var pendingHelper: SecureStorage? = null

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var enforcedActionDispatcherImpl: SmoothKillManager

    /**
     * Assigned in onCreate right after injection, because it needs the injected viewModelFactory.
     */
    lateinit var mViewModel: StartViewModel
    /**
     * The delegate reads viewModelFactoryNew only on first access, which comes after injection in
     * onCreate, so the lateinit factory is already set.
     */
    private val mainViewModel: TransactionBadgeViewModel by viewModels { viewModelFactoryNew }

    /**
     * Built at most once per activity instance, reused if already set, and cleared in onDestroy.
     */
    var activityComponent: FragmentInjector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (activityComponent == null) {
            activityComponent =
                SydaRenApp.getComponent(this)
                    .plus(
                        ActivityModule(this)
                    )
        }
        // The non-null assertion holds because the branch above has just assigned the component
        // when it was null.
        activityComponent!!.injectMainActivity(this)

        super.onCreate(savedInstanceState)

        mViewModel = ViewModelProvider(this, viewModelFactory).get(StartViewModel::class)
        // LiveData delivers values only once the activity is started, so these observers never run
        // before the view fields below are assigned.
        mViewModel.state.observe(this) {
            handleViewState(this, it)
        }
        mViewModel.locationInfo.observe(this) {
            updateLocationStatus(this, it)
        }
        // The badge observer is registered the first time the activity reaches STARTED; the new
        // count updates the unread-transactions menu item.
        lifecycleScope.launchWhenStarted {
            mainViewModel.observeBadgeCount().observe(this@MainActivity, Observer {
                sideMenu.setBadgeCount(it, R.id.menu_item_unread_transactions)
            })
        }
        setContentView(R.layout.activity_main)
        mDrawerLayout = findViewById(R.id.drawerLayout) as DrawerLayout
        container = findViewById(R.id.container)
        sideMenu = findViewById(R.id.sideMenu)
        sideMenu.fitsSystemWindows = true
        sideMenu.setOnClickListener(this)
        // Opening the menu hides the secure keyboard and enables the back callback, so Back closes
        // the menu; closing disables it again so Back falls through to the default handling.
        sideMenu.setup(object : SideMenu.MenuBinder {
            override val drawerLayout: DrawerLayout
                get() = this@MainActivity.mDrawerLayout

            override val onMenuOpened: () -> Unit
                get() = {
                    SecureKeyboardView.hideOn(this@MainActivity)
                    backPressedCallback.isEnabled = true
                }

            override val onMenuClosed: () -> Unit
                get() = {
                    backPressedCallback.isEnabled = false
                }
        })
        menuHeader = findViewById(R.id.menuHeader)
        // When the view model asks for the login flow, the auto-scan extra is ignored; otherwise a
        // true AUTO_LAUNCH_SCAN extra sends one local broadcast once the activity is created.
        if (mViewModel.shouldEnableLoginFlow()) {
            onCancelled()
        } else {
            val extras = intent.extras
            if (extras != null && extras.getBoolean("AUTO_LAUNCH_SCAN", false)) {
                lifecycleScope.launchWhenCreated {
                    val localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
                    localBroadcastManager.broadcastAutoLaunchScan()
                }
            }
        }
        // Tied to this lifecycle owner, so the dispatcher removes the callback when the activity
        // is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        applyTopInsets(container)
    }

    /**
     * Created during construction, before onCreate runs, and starts disabled; only the menu-open
     * hook turns it on.
     */
    val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                sideMenu.closeIfOpen()
            }
        }

    override fun onDestroy() {
        clearActivityComponent()
        super.onDestroy()
    }

    fun clearActivityComponent() {
        activityComponent = null
    }

    /**
     * setIntent makes later getIntent calls return this intent, not the launching one.
     */
    override fun onNewIntent(intent: Intent) {
        Logger.log("onNewIntent: $intent")
        super.onNewIntent(intent)
        setIntent(intent)
        // On API 33 and up the typed lookup is used; below that the cast is safe, so an extra of
        // another type gives null and no dialog.
        val error = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "localized_error",
                SDKLocalizedException::class.java
            )
        } else {
            intent.getSerializableExtra("localized_error") as? SDKLocalizedException
        }
        if (error != null) {
            // A passcode error first clears the notifications and the session, then shows
            // the item-size dialog. Other errors only show a dialog. Either dialog is kept so
            // onStop can dismiss it.
            errorHandler = if (error is PasscodeCodeException) {
                NotificationManagerCompat.from(this).cancelAll()
                mViewModel.clearSession(this)
                ErrorDialog.fromPasscodeAttempts(this, error.getItemSize())
            } else ErrorDialog.fromError(this, error)
        }
    }

    /**
     * An empty container resets the view model state, which should drive a new screen choice
     * through handleViewState; a filled one only signals the Footer section.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.onResumed()
        lifecycleScope.launch {
            if (!navigator.isContainerFilled()) {
                mViewModel.resetState()
            } else {
                enforcedActionDispatcherImpl.handleSignal(Listeners.Section.Footer)
            }
        }
    }

    /**
     * Dismisses the dialog before the activity stops, so a dialog from onNewIntent does not
     * outlive the visible activity.
     */
    override fun onStop() {
        errorHandler?.dismiss()
        super.onStop()
    }

    /**
     * Only the unread-transactions item sends an analytics event; any other id is ignored here.
     */
    fun trackMenuClick(id: Int) {
        if (id == R.id.menu_item_unread_transactions) {
            eventTracker.track(
                AnalyticsEvents.ExtendedTransactionEvents.extendedTransactionMenuOpened()
            )
        }
    }

    /**
     * Maps a menu id to one screen action and returns; an id not listed does nothing. For example,
     * menu_item_message_center opens the wallet screen and menu_item_unread_transactions opens
     * ExtendedTransactionsFragment.
     */
    fun handleMenuItem(id: Int) {
        if (id == R.id.menu_item_refresh) {
            mViewModel.onMenuRefresh()
            return
        }

        if (id == R.id.menu_item_unread_transactions) {
            showSecurityScreen()
            return
        }

        if (id == R.id.menu_item_transaction_history) {
            showTransactionHistoryScreen()
            return
        }

        if (id == R.id.menu_item_message_center) {
            showWalletScreen()
            return
        }

        if (id == R.id.menu_item_secondary_phone) {
            showSecondaryScreen()
            return
        }

        if (id == R.id.menu_item_language) {
            openAppLocaleSettings()
            return
        }

        if (id == R.id.menu_item_security) {
            showSecurityFragmentScreen()
            return
        }

        if (id == R.id.menu_item_device_info) {
            showDeviceInfoScreen()
            return
        }
    }

    /**
     * Keeps the drawer closed while the activation screen is shown; showMainScreen unlocks it
     * again.
     */
    fun lockDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun unlockDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * If DeactivationFragment already fills the container, manager is null and nothing happens.
     * Otherwise the new fragment is not added to the back stack, so it becomes the root entry. The
     * !! throws if the navigator has no fragment manager.
     */
    fun showActivationScreen() {
        lockDrawer();
        val navigator = navigator;
        val current = navigator.fragmentManager!!.findFragmentById(navigator.containerId);
        val manager = if (current?.javaClass == DeactivationFragment::class.java) null else navigator.fragmentManager;
        // the back stack is cleared before the activation screen replaces the content
        val poppedManager = if (manager != null) navigator.popAllBackStack(manager) else null;
        if (poppedManager != null) {
            poppedManager.beginTransaction()
                    .replace(navigator.containerId, DeactivationFragment::class.java.newInstance())
                    .commit()
        }
    }

    /**
     * Unlike the security, device and history screens, this clears the whole back stack (null name
     * with INCLUSIVE pops every entry) before adding one new entry, so Back from here leaves the
     * stack empty again. The pop is queued before the replace because the transaction is committed
     * afterwards.
     */
    fun showSecondaryScreen() {
        val navigator = navigator
        val manager = navigator.fragmentManager
        val current = manager!!.findFragmentById(navigator.containerId)
        // check current item
        val ft = if (current?.javaClass == SecondaryFragment::class.java) null else manager
        ft?.let {
            val beginTransaction = it.beginTransaction()
            if (it.backStackEntryCount != 0) {
                it.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }

            beginTransaction
                .replace(
                    navigator.containerId,
                    SecondaryFragment::class.java.newInstance()
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    /**
     * On API 33 and up this opens the system per-app language page for this package and logs an
     * analytics event; older versions use the navigator's own screen and log nothing.
     */
    fun openAppLocaleSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            eventTracker.track(AnalyticsEvents.GeneralEvents.languageViewed())
            val intent = Intent(Settings.ACTION_APP_LOCALE_SETTINGS).apply {
                data = Uri.fromParts("package", packageName, null)
            }
            startActivity(intent)
        } else {
            navigator.openLanguageScreen()
        }
    }

    /**
     * The returned dialog is not stored, so onStop does not dismiss it.
     */
    fun showError(error: AppError) {
        ErrorDialog.fromError(this, error)
    }

    /**
     * Clicks on side-menu views are tracked, then the item is selected with true, then handled;
     * onItemSelected does the same without tracking and selects with false.
     */
    override fun onClick(view: View) {
        val id = view.id
        trackMenuClick(id)
        sideMenu.selectMenuItem(id, true)
        handleMenuItem(id)
    }

    /**
     * Opens ExtendedTransactionsFragment for the unread-transactions item. It does nothing when
     * there is no fragment manager or when that fragment is already shown. Existing back stack
     * entries are kept, so each new screen adds one more.
     */
    fun showSecurityScreen() {
        val navigator = navigator
        val fm = navigator.fragmentManager
        fm?.let {
            val currentFragment = it.findFragmentById(navigator.containerId)
            val ft: FragmentManager? = if (currentFragment?.javaClass == ExtendedTransactionsFragment::class.java) null else it
            ft?.let {
                it.beginTransaction()
                    .replace(
                        navigator.containerId,
                        ExtendedTransactionsFragment::class.java.newInstance()
                    )
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Called for MainScreenState SHOW_MAIN_SCREEN; it undoes the drawer lock set by
     * showActivationScreen.
     */
    fun showMainScreen() {
        unlockDrawer()
        navigator.showAccountFragment()
        enforcedActionDispatcherImpl.handleSignal(Listeners.Section.Footer)
    }

    /**
     * Uses the same pattern as showSecurityScreen but for SecurityFragment, which also receives
     * the biometric results forwarded below.
     */
    fun showSecurityFragmentScreen() {
        val navigator = navigator
        val manager = navigator.fragmentManager
        manager?.let {
            val currentFragment = it.findFragmentById(navigator.containerId)
            val ft: FragmentManager? = if (currentFragment?.javaClass == SecurityFragment::class.java) null else it
            ft?.let {
                it.beginTransaction()
                    .replace(
                        navigator.containerId,
                        SecurityFragment::class.java.newInstance()
                    )
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * The class check compares the exact class, so a subclass of DeviceInfoFragment already shown
     * would still be replaced.
     */
    fun showDeviceInfoScreen() {
        val navigator = navigator
        val manager = navigator.fragmentManager
        manager?.let {
            val currentFragment = it.findFragmentById(navigator.containerId)
            val ft: FragmentManager? = if (currentFragment?.javaClass == DeviceInfoFragment::class.java) null else it
            ft?.let {
                it.beginTransaction()
                    .replace(
                        navigator.containerId,
                        DeviceInfoFragment::class.java.newInstance()
                    )
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the swap go through even after state is saved, but that swap
     * may be lost if the activity is recreated.
     */
    fun showTransactionHistoryScreen() {
        val navigator = navigator
        val manager = navigator.fragmentManager
        manager?.let {
            val current = it.findFragmentById(navigator.containerId)
            val fm = if (current?.javaClass == TransactionHistoryListFragment::class.java) null else it
            fm?.let {
                it.beginTransaction()
                    .replace(
                        navigator.containerId,
                        TransactionHistoryListFragment::class.java.newInstance()
                    )
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Only moves the menu highlight; no screen changes here.
     */
    override fun onItemClick(id: Int) {
        sideMenu.selectMenuItem(id, false)
    }

    /**
     * Clears the back stack like showSecondaryScreen, so the wallet screen sits alone on top of
     * the root content.
     */
    fun showWalletScreen() {
        val navigator = navigator
        val manager = navigator.fragmentManager
        manager?.let {
            val current = it.findFragmentById(navigator.containerId)
            // check current item
            val fm = if (current?.javaClass == WalletFragment::class.java) null else it
            fm?.let {
                val beginTransaction = it.beginTransaction()
                if (it.backStackEntryCount != 0) {
                    it.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                beginTransaction
                    .replace(
                        navigator.containerId,
                        WalletFragment::class.java.newInstance()
                    )
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Also called from onCreate when the view model asks for the login flow.
     */
    override fun onCancelled() {
        navigator.enableLoginFlow()
    }

    /**
     * ErrorState shows its error. SyncedState shows the deactivation sync error only when not
     * synced, and then resets the state in either case. MainScreenState picks the main or
     * activation screen. Any other state is ignored.
     */
    fun handleViewState(activity: MainActivity, state: StartState) {
        if (state is ErrorState) {
            activity.showError(state.error)
        } else if (state is SyncedState) {
            if (!state.isSynced) {
                activity.showError(InternalAppError.DEACTIVATION_SYNC_ERROR_CODE)
            }
            activity.mViewModel.resetState()
        } else if (state is MainScreenState) {
            when (state.mode) {
                StartViewModel.MainScreenMode.SHOW_MAIN_SCREEN -> activity.showMainScreen()
                StartViewModel.MainScreenMode.SHOW_ACTIVATION_SCREEN -> activity.showActivationScreen()
            }
        }
    }

    /**
     * Toggles rather than closes, so a call while the menu is shut opens it.
     */
    override fun onClose() {
        sideMenu.toggleMenu()
    }

    override fun toggleMenu() = sideMenu.toggleMenu()

    override fun setSelectedItem(itemId: Int) = sideMenu.selectMenuItem(itemId, false)

    /**
     * Passcode errors from the PIN host take the same path as other item-size errors.
     */
    override fun onPasscodeError(e: PasscodeCodeException) = onErrorReceived(e)

    override fun onItemSelected(id: Int) {
        sideMenu.selectMenuItem(id, false)
        handleMenuItem(id)
    }

    /**
     * Removes the scan screen through the navigator and then shows a cancel message in the content
     * container.
     */
    override fun onCancelled2() {
        navigator.popNextFragment()
        MessagePresenter.show(container, getString(R.string.scan_cancelled))
    }

    override fun onAccountDisconnected() {
        navigator.dialSupport()
    }

    override fun onStateLoaded(accountState: Int, failedAttempts: Int, deactivationSynced: Boolean) {
        navigator.showDisconnectedAccountInfo(accountState, failedAttempts, deactivationSynced)
    }

    override fun onDeactivated() {
        navigator.disableLoginFlow()
    }

    override fun onRetry() {
        navigator.openRemoteIdentification()
    }

    /**
     * Clears notifications and the session and resets the state now, then shows the attempts
     * dialog 600 ms later on the delayed runner. That dialog is not stored in errorHandler.
     */
    override fun onErrorReceived(item: ItemSizeProvider) {
        NotificationManagerCompat.from(this).cancelAll()
        mViewModel.clearSession(this)
        mViewModel.resetState()
        DelayedRunner.postDelayed(600L) { showLocalizedError(this, item) }
    }

    override fun onErrorShown() {
        navigator.openHowToActivate()
    }

    override fun onSynced(synced: Boolean) {
        // Notifications are cleared before the view model handles the sync result.
        NotificationManagerCompat.from(this).cancelAll()
        mViewModel.onSyncCompleted(this, synced)
    }

    /** Prompt outcomes go to the shown screen that handles them (the security screen). */
    private val shownBiometricsListener get() =
        navigator.fragmentManager?.findFragmentById(navigator.containerId) as? BiometricHandler.BiometricsListener

    /**
     * Each result is dropped when there is no fragment manager or when the shown fragment is not a
     * BiometricsListener.
     */
    override fun onAuthenticated(cryptoObject: BiometricPrompt.AuthenticationResult) { shownBiometricsListener?.onAuthenticated(cryptoObject) }
    override fun onAuthError(error: CharSequence) { shownBiometricsListener?.onAuthError(error) }
    override fun onPromptCancelled() { shownBiometricsListener?.onPromptCancelled() }
    override fun onDismissRequested() { shownBiometricsListener?.onDismissRequested() }

    companion object {
        /**
         * The dialog uses the item size from the provider, the same value onNewIntent passes for a
         * PasscodeCodeException.
         */
        fun showLocalizedError(activity: MainActivity, e: ItemSizeProvider) {
            ErrorDialog.fromPasscodeAttempts(activity, e.getItemSize())
        }

        /**
         * Runs for each LiveData value and writes only the status to the menu header.
         */
        fun updateLocationStatus(activity: MainActivity, locationInfo: LocationInfo) {
            val status = locationInfo.status
            activity.menuHeader.setLocationStatus(status)
        }
    }
}
