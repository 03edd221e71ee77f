/*
 * Runs the security settings screen: it binds the layout to a SecurityViewModel and routes that
 * model's observable state to dialogs, biometric prompts, location handling, snackbars and
 * navigation. The host activity supplies the injected dependencies, the error handler and the
 * state callback in onAttach. onCreate registers the observers, onViewReady binds the view,
 * onStart refreshes biometric status and registers the location listener, and onResume reports the
 * screen and refreshes pin-code migration state. Backup and deactivation events from the view
 * model's sub-models either start a transaction flow, show an error, or show a success message and
 * then refresh the backup status.
 */
package com.sydaren.mobile.ui.fragments.security

import androidx.databinding.DataBindingUtil
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import com.sydaren.mobile.biometric.Biometric
import com.sydaren.mobile.common.dialog.ContextDialog
import com.sydaren.mobile.error.InternalAppError
import com.sydaren.mobile.error.exceptions.PasscodeCodeException
import com.sydaren.mobile.impl.ActivityListener
import com.sydaren.mobile.impl.BackupEvent
import com.sydaren.mobile.impl.BiometricAction
import com.sydaren.mobile.impl.DeactivationEvent
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.FragmentSecurityBinding
import com.sydaren.mobile.impl.Injected
import com.sydaren.mobile.impl.LocationActionHandler
import com.sydaren.mobile.impl.NavigationDirections
import com.sydaren.mobile.impl.NavigationUtils
import com.sydaren.mobile.impl.PincodeMigrationViewModel
import com.sydaren.mobile.impl.ScreenNavigation
import com.sydaren.mobile.impl.SessionEvent
import com.sydaren.mobile.impl.SessionManager
import com.sydaren.mobile.impl.SnackbarHelper
import com.sydaren.mobile.impl.SnackbarMessage
import com.sydaren.mobile.impl.TransactionsFragmentContract
import com.sydaren.mobile.impl.ViewState
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.mvvm.TransactionBadgeViewModel
import com.sydaren.mobile.ui.base.fragments.BaseMenuToolbarFragment
import com.sydaren.mobile.ui.fragments.pincodechange.ChangePinCodeWrapperFragment
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.mobile.ui.transaction.TransactionRejectionMode

class SecurityFragment : BaseMenuToolbarFragment(), TransactionsFragmentContract, Biometric.BiometricCallback {

    @Injected
    lateinit var locationActionHandler: LocationActionHandler

    @Injected
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Injected
    lateinit var sessionManager: SessionManager

    @Injected
    lateinit var biometricManager: Biometric.BiometricsHandler

    /**
     * Assigned in onViewReady; showSnackbar, the backup success branches and onPinEvent read it,
     * so they depend on the view having been bound first.
     */
    private var binding: FragmentSecurityBinding by autoCleared()

    /**
     * Set in onAttach by casting the host context, so the host must implement
     * SecurityFragmentCallback or attaching throws ClassCastException.
     */
    private lateinit var listener: SecurityFragmentCallback
    /**
     * Also cast from the host in onAttach, so the host must implement ActivityListener too; every
     * passcode error on this screen is forwarded to it.
     */
    private lateinit var errorHandler: ActivityListener

    /**
     * Created through the injected factory, so it can only be touched after onAttach has run the
     * injection.
     */
    private val securityViewModel: SecurityViewModel by viewModels {
        viewModelFactory
    }

    private val pinMigrationViewModel: PincodeMigrationViewModel by viewModels {
        viewModelFactory
    }

    override val networkActionContext: UserNetworkActionContext = UserNetworkActionContext.UNKNOWN

    override val transactionBadgeViewModel: TransactionBadgeViewModel by viewModels {
        viewModelFactory
    }

    override fun getMenuTitleRes(): Int {
        return R.string.main_menu_item_security
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_security
    }

    override fun getMenuItemId(): Int {
        return R.id.id_security
    }

    override fun onPreShow() {
        //Not used
    }

    override fun onPostShow() {
        //Not used
    }

    override fun onPasscodeError(e: PasscodeCodeException) {
        errorHandler.onPasscodeError(e)
    }

    override fun onViewReady(view: View) {
        // The !! makes a null result from bind throw a NullPointerException at once instead of
        // failing later.
        binding = DataBindingUtil.bind<FragmentSecurityBinding>(view.findViewById(R.id.security_fragment_root_view))!!
        binding.setViewModel(securityViewModel)
        // Using viewLifecycleOwner ties the layout's LiveData bindings to the view rather than to
        // the fragment.
        binding.setLifecycleOwner(viewLifecycleOwner)

        // The fragment itself is passed so the migration view model can act on it when the button
        // is clicked.
        binding.pinCodeMigrationButton.setOnClickListener { pinMigrationViewModel.pinCodeMigrationClick(this@SecurityFragment) }
    }

    override fun showSnackbar(message: SnackbarMessage) {
        SnackbarHelper.showError(binding.securityFragmentRootView, message.resolve(requireContext()))
    }

    /**
     * The prompt result is ignored; any successful authentication simply flips the biometric
     * setting in the view model.
     */
    override fun onBiometricAuthenticated(result: BiometricPrompt.c?) {
        securityViewModel.toggleBiometric()
    }

    /**
     * Maps the view model's biometric code to an action: 1 prompts, 2 starts enrollment, and null
     * or any other value does nothing.
     */
    private fun onBiometricStateChanged(state: Int?) {
        when (state) {
            1 -> promptBiometric()
            2 -> enrollBiometric()
        }
    }

    fun promptBiometric() {
        biometricManager.authenticate(
            BiometricAction.Prompt,
            this,
            this,
            null
        )
    }

    fun enrollBiometric() {
        // Same call as promptBiometric except for the action, with this fragment passed both as
        // the host and as the callback.
        biometricManager.authenticate(
            BiometricAction.Enrollment,
            this,
            this,
            null
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as MainActivity).activityComponent?.inject(this)
        listener = context as SecurityFragmentCallback
        errorHandler = context as ActivityListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These observers use the fragment, not the view, as lifecycle owner and are registered
        // once per fragment instance.
        securityViewModel.biometricCode.observe(this, ::onBiometricStateChanged)
        securityViewModel.locationAction.observe(this, ::onLocationAction)
        securityViewModel.dialogState.observe(this, ::onDialogEvent)

        pinMigrationViewModel.viewState.observe(this, ::onPinEvent)

        securityViewModel.backupViewModel.events.observe(this, EventObserver<BackupEvent> {
            when (it) {
                is BackupEvent.TransactionRequired -> showTransactionResult(
                    it.payload,
                    TransactionRejectionMode.NOT_AUTHENTICATED,
                    securityViewModel.backupViewModel
                )

                is BackupEvent.Error -> showLTError(it.error)
                is BackupEvent.Deleted -> {
                    // After a delete or restore succeeds, the backup status is reloaded so the
                    // screen reflects the change.
                    SnackbarHelper.showSuccess(
                        binding.securityFragmentRootView,
                        getString(R.string.delete_backup_successfully)
                    )
                    securityViewModel.refreshBackupStatus()
                }

                is BackupEvent.Restored -> {
                    SnackbarHelper.showSuccess(
                        binding.securityFragmentRootView,
                        getString(R.string.restore_backup_successfully)
                    )
                    securityViewModel.refreshBackupStatus()
                }

                else -> Unit
            }
        })

        // Deactivation events follow the same pattern as backup events, but StateChanged is
        // reported to the host through the callback.
        securityViewModel.deactivationViewModel.events.observe(this, EventObserver<DeactivationEvent> {
            when (it) {
                is DeactivationEvent.TransactionRequired -> {
                    showTransactionResult(
                        it.payload,
                        TransactionRejectionMode.NOT_AUTHENTICATED,
                        securityViewModel.deactivationViewModel
                    )
                }

                is DeactivationEvent.StateChanged -> listener.onStateChanged(it.state)
                is DeactivationEvent.ConfirmationRequired -> {
                    // The confirmation dialog's positive action shows the event's sheet in this
                    // fragment's child fragment manager; cancelling does nothing further.
                    ContextDialog.Builder.newInstance()
                        .setContext(requireContext())
                        .setPositiveCallback { it.sheet.showDialog(childFragmentManager) }
                        .setNegativeText(getString(R.string.action_cancel))
                        .setMessage2(getString(R.string.deactivate_mobile_confirmation))
                        .create2()
                }

                is DeactivationEvent.Error -> showLTError(it.error)
                else -> Unit
            }
        })
    }

    override fun onResume() {
        super.onResume()

        ScreenNavigation.onScreenShown(
            sessionManager,
            requireActivity(),
            NavigationDirections.SECURITY.screenName
        )

        // Called on every resume, together with the screen-shown report above it.
        NavigationUtils.onEvent(sessionManager, SessionEvent.TRANSACTION.eventName)
        // Migration state is re-read on each resume, so the button state is current after
        // returning from another screen.
        pinMigrationViewModel.refreshMigrationState()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so biometric status is re-read whenever the screen becomes visible
        // again, before the location listener is registered.
        securityViewModel.refreshBiometricStatus()
        securityViewModel.registerLocationListener()
    }

    /**
     * Observer[SecurityViewModel.UILocationAction] updates
     * @param uiAction the [SecurityViewModel.UILocationAction] update
     */
    private fun onLocationAction(uiAction: SecurityViewModel.UILocationAction) {
        locationActionHandler.handle(uiAction)
    }

    /**
     * Observer[SecurityViewModel.DialogState] updates
     * @param state the [SecurityViewModel.DialogState] captured by the event
     */
    private fun onDialogEvent(state: SecurityViewModel.DialogState) {
        if (state is SecurityViewModel.DialogState.SheetState) {
            state.sheet.showDialog(childFragmentManager)
        } else if (state is SecurityViewModel.DialogState.AttemptsExceeded) {
            // The attempt count from the state goes into the exception together with the
            // blocked-secret error and 0, and the host handles it.
            errorHandler.onPasscodeError(
                PasscodeCodeException(
                    InternalAppError.WRONG_DIGIPASS_SECRET_BLOCKED,
                    0,
                    state.attemptCount
                )
            )
        } else if (state is SecurityViewModel.DialogState.PincodeEntered) {
            val nextFragment = locationActionHandler
            val fragmentManager = nextFragment.fragmentManager
            // The fragment currently in the target container decides whether the pin-change screen
            // may be opened.
            val currentFragment = fragmentManager.findFragmentById(nextFragment.containerId)
            var validFragmentManager: FragmentManager? =
                fragmentManager.takeIf { currentFragment?.javaClass != ChangePinCodeWrapperFragment::class.java }
            if (validFragmentManager != null) {
                val transaction = validFragmentManager.beginTransaction()
                val backstackCount = validFragmentManager.backStackEntryCount
                // Slide animations are applied only when the back stack is non-empty; for example,
                // with a count of 0 the replacement happens without custom animations.
                if (backstackCount != 0) {
                    transaction.setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                }
                transaction.s(
                    nextFragment.containerId,
                    ChangePinCodeWrapperFragment.newInstance(state.pincode)
                )
                // The entry goes on the back stack with no name, so going back returns to this
                // screen.
                transaction.addToBackStack(null).k()
            }
        }
    }

    /**
     * Observer[ViewState] updates coming from [PincodeMigrationViewModel.viewState]
     * @param state the [ViewState] to handle
     */
    private fun onPinEvent(state: ViewState?) {
        // Each ViewState type maps to one reaction; null and unlisted states are ignored.
        if (state is ViewState.Navigate) {
            pincodeMigrationLauncher.launch(state.destination)
        } else if (state is ViewState.Loading) {
            // Loading and Loaded toggle the same binding flag that the layout reads.
            binding.setIsLoading(true)
        } else if (state is ViewState.Loaded) {
            binding.setIsLoading(false)
        } else if (state is ViewState.Error) {
            errorHandler.onPasscodeError(state.exception)
        } else if (state is ViewState.Message) {
            SnackbarHelper.showMessage(binding.securityFragmentRootView, state.message.resolve(requireContext()))
        }
    }

    /**
     * Implemented by the host activity, which receives the deactivation state reported by
     * DeactivationEvent.StateChanged.
     */
    interface SecurityFragmentCallback {
        fun onStateChanged(state: Boolean)
    }

    companion object
}
