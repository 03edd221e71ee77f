/*
 * Runs a security settings screen that binds a biometric setup view model to its content and
 * reacts to three sources. These are the view model's own state flow (errors and auth actions),
 * its backup view model's flow (backup events) and its deactivation view model's LiveData events.
 * Flow collection is set up in onCreate and is active only while the fragment is at least STARTED,
 * and every onStart refreshes the view model. Auth actions become biometric prompts, navigation to
 * auth or pin code screens, blocked-app errors, or a request to open app settings. Outcomes reach
 * the host activity through the SyncCallback and AppBlockedListener it must implement.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.base.fragments.BaseFragment
import androidx.databinding.DataBindingUtil
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sydaren.mobile.R
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import com.sydaren.mobile.common.dialog.ContextDialog
import com.sydaren.mobile.error.InternalAppError
import com.sydaren.mobile.error.exceptions.PasscodeCodeException
import com.sydaren.mobile.ui.start.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@SerializableMarker
class SecurityFragment : BaseFragment(),
    ScreenContract,
    BiometricHandler.BiometricsListener,
    SecurityContract,
    AppBlockedListener {

    /**
     * Null until onViewCreated binds the content view; the message-showing handlers check it and
     * skip their message when it is null.
     */
    var binding: FragmentSecurityBinding? by BindingDelegateFactory.create(this)

    @Inject
    lateinit var navigator: MainNavigator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var biometricsHandler: BiometricHandler.BiometricCallbackHandler

    /**
     * Both listeners are the host activity, assigned in onAttach; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onSecurityListener: SyncCallback
    private lateinit var mAppLicationBlockedCallback: AppBlockedListener

    /**
     * Never reassigned, so getState always returns CallViewContext.UNKNOWN.
     */
    private val state = CallViewContext.UNKNOWN

    /**
     * Fragment-scoped and created lazily through the injected factory, so the first access must
     * come after injection in onAttach.
     */
    private val securityViewModel by viewModels<BiometricSetupViewModel> { viewModelFactory }

    private val sharedViewModel by viewModels<PincodeMigrationViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as MainActivity).activityComponent?.injectDialogFragment(this)
        onSecurityListener = context as SyncCallback
        mAppLicationBlockedCallback = context as AppBlockedListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched on the fragment's lifecycle, not the view's; each collector restarts at every
        // STARTED and is cancelled on STOP.
        collectNavigationEvents()
        collectSecurityEvents()
        observeSecurityState()
    }

    /** Messages are shown on the screen's content. */
    override val snackbarAnchorView: View? get() = binding?.contentLayout

    override val userNetworkActionContext = UserNetworkActionContext.ACTIVATED

    fun allowsBack(): Boolean = false

    fun getState() = state

    override fun onStart() {
        super.onStart()
        // Refresh runs before notifyStateChanged on every start, including a return from the auth
        // or pin code screen.
        securityViewModel.refresh()
        securityViewModel.notifyStateChanged()
    }

    override fun onResume() {
        super.onResume()
        eventTracker.trackScreen(requireActivity(), ScreenNames.Main.security)
    }

    fun getToolbarId(): Int = R.id.security_toolbar

    fun getLayoutId(): Int = R.layout.fragment_security

    fun getTitleId(): Int = R.string.my_digipass_sc_label

    /**
     * Inflated without attaching; onViewCreated then binds only the nested security_content view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    /** The screen's toolbar shows its title; the content is bound below. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(getToolbarId()).setTitle(getTitleId())
        // Hands off to the single-argument overload, which does the data binding.
        onViewCreated(view)
    }

    fun onViewCreated(view: View) {
        // The !! throws if security_content is not the root of a data binding layout, because
        // DataBindingUtil.bind returns null in that case.
        binding = DataBindingUtil.bind(view.findViewById(R.id.security_content))!!
        binding?.setVm(securityViewModel)
        // Using the view's lifecycle owner stops bound LiveData updates when the view is
        // destroyed, even while the fragment lives on.
        binding?.setLifecycleOwner(viewLifecycleOwner)

        // Runs on every view creation, so a recreated view starts tracking again.
        securityViewModel.startLocationTracking()
    }

    override fun onDismissRequested() {
    }

    override fun onPromptCancelled() {
    }

    override fun onAuthenticated(cryptoObject: BiometricPrompt.AuthenticationResult) {
        // A successful prompt flips the biometric setting; the authentication result itself is not
        // read.
        securityViewModel.toggleBiometrics()
    }

    override fun getViewModel(): PincodeMigrationViewModel {
        return sharedViewModel
    }

    override fun onErrorReceived(item: ItemSizeProvider) {
        // Blocked-app errors are handed straight to the host activity.
        mAppLicationBlockedCallback.onErrorReceived(item)
    }

    override fun onAuthError(error: CharSequence) {
        // Without a bound view the error text is dropped rather than shown.
        val layoutRoot = binding?.contentLayout ?: return
        MessagePresenter.show(layoutRoot, error.toString())
    }

    override fun onFragmentResult(fragment: Fragment, result: SecurityResult) {
        val resultMsg = binding?.contentLayout
        if(resultMsg == null) {
            return
        }

        when (result) {
            // Cancel and Error show the same internal-error message; only Success has its own.
            SecurityResult.Cancel, SecurityResult.Error -> MessagePresenter.show(resultMsg, getString(R.string.sydaren_mobile_biometrics_internal_error_msg))
            SecurityResult.Success -> MessagePresenter.show(resultMsg, getString(R.string.sydaren_mobile_biometrics_success_msg))
        }
    }

    /**
     * Only Deleting, Error, Synced and Done cause work; None and any other event are ignored.
     */
    private fun handleEvent(event: BackupEvent) {
        when (event) {
            is BackupEvent.UiStateNone -> {}
            is BackupEvent.UiStateDeleting -> {
                // Backup transactions are signed for the backup view model, while the deactivation
                // transaction in handleSecurityState is signed for the deactivation view model.
                showTransactionResponse(event.payload, RejectionMode.NOT_AUTHENTICATED, securityViewModel.backupViewModel)
            }
            is BackupEvent.UiStateError -> {
                // Backup errors are shown the same way as the errors from the other two sources.
                showLTError(event.error)
            }
            is BackupEvent.UiStateSynced -> {
                // The status is refreshed only when the message was actually shown.
                // With no view, the view model is not told.
                binding?.let {
                    MessagePresenter.show(it.contentLayout, getString(R.string.sydaren_mobile_biometrics_failure_msg))
                    securityViewModel.refresh()
                }
            }
            is BackupEvent.UiStateDone -> {
                binding?.apply {
                    MessagePresenter.show(contentLayout, getString(R.string.sydaren_mobile_biometrics_lock_msg))
                    securityViewModel.refresh()
                }
            }
            else -> {}
        }
    }

    /**
     * The Completed branch sends the synced flag to the host activity; the other branches show a
     * payload, an error or a confirmation dialog.
     */
    private fun handleSecurityState(state: PincodeViewState) {
        when(state) {
            is PincodeViewState.PayloadLoaded -> showTransactionResponse(state.payload, RejectionMode.NOT_AUTHENTICATED, securityViewModel.deactivationViewModel)
            is PincodeViewState.Error -> showLTError(state.ltError)
            is PincodeViewState.Completed -> onSecurityListener.onSynced(state.synced)
            is PincodeViewState.ShowKeypad -> showCertificateDialog(state)
        }
    }

    // Asks for confirmation first, then shows the certificate dialog
    private fun showCertificateDialog(state: PincodeViewState.ShowKeypad) {
        // The certificate dialog opens only from the positive callback, so dismissing the
        // confirmation shows nothing.
        ContextDialog.Builder.newBuilder()
            .setContext(requireContext())
            .setPositiveCallback { state.dialog.showDialog(childFragmentManager) }
            .setTitle(getString(R.string.security_dialog_title))
            .setMessage2(getString(R.string.security_dialog_message))
            .create2()
    }

    private fun handleAuthAction(action: AuthAction) {
        when (action) {
            is AuthAction.SetTotalAttempts -> {
                // The attempt count from the action is wrapped with the
                // WRONG_DIGIPASS_SECRET_BLOCKED error and passed to the host, as onErrorReceived
                // does.
                mAppLicationBlockedCallback.onErrorReceived(PasscodeCodeException(InternalAppError.WRONG_DIGIPASS_SECRET_BLOCKED, 0, action.totalAttempCount))
            }
            is AuthAction.SetEnabled -> {
                // enable == true prompts with ChallengeStatus.Default and enable == false with
                // ChallengeStatus.Error; both go through the same biometrics handler.
                if (action.enable) {
                    promptPasscodeFromEvent()
                } else {
                    promptBiometricsFromEvent()
                }
            }
            is AuthAction.Reset -> {
                // Created before the check, so an instance is built even when no navigation
                // follows; this fragment is passed in as its listener.
                val authFragment = AuthFragment.newInstance(null, this)
                val fragmentManager = navigator.fragmentManager
                val current = fragmentManager.findFragmentById(navigator.containerId)
                // Only navigate when the auth screen is not already displayed
                if (current?.javaClass != AuthFragment::class.java) {
                    val transaction = fragmentManager.beginTransaction()
                    // With an empty back stack, for example on the first screen, the transition
                    // animation is skipped.
                    if (fragmentManager.backStackEntryCount != 0) {
                        transaction.applyTransitionAnimation()
                    }
                    // The current fragment is removed before the auth fragment is added, and the
                    // back stack entry lets Back undo both steps together.
                    fragmentManager.findFragmentById(navigator.containerId)?.let { transaction.remove(it) }
                    transaction.add(navigator.containerId, authFragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }
            is AuthAction.DialogAction.ShowConfirmation -> action.dialog.showDialog(childFragmentManager)
            is AuthAction.DialogAction.SubmitPincode -> {
                val fragmentManager = navigator.fragmentManager
                val current = fragmentManager.findFragmentById(navigator.containerId)
                // Only navigate when the pin code screen is not already displayed
                if (current?.javaClass != PinCodeHostFragment::class.java) {
                    val transaction = fragmentManager.beginTransaction()
                    if (fragmentManager.backStackEntryCount != 0) {
                        transaction.applyTransitionAnimation()
                    }
                    // Unlike the Reset branch, replace is used here, and the pincode from the
                    // action goes to the new screen.
                    transaction.replace(navigator.containerId, PinCodeHostFragment.newInstance(action.pincode))
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }
            // Only Confirmed and Cancelled reach this branch, so the safe cast always yields a
            // ResultAction here.
            AuthAction.ResultAction.Confirmed, AuthAction.ResultAction.Cancelled -> navigator.openAppSettings(action as? AuthAction.ResultAction)
        }
    }

    private fun promptBiometricsFromEvent() {
        // This fragment serves as both the context and the listener, so results return through
        // onAuthenticated or onAuthError.
        biometricsHandler.authenticate(ChallengeStatus.Error, this, this, null)
    }

    private fun promptPasscodeFromEvent() {
        biometricsHandler.authenticate(ChallengeStatus.Default, this, this, null)
    }

    private fun collectSecurityEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // States without an event are dropped, and equal consecutive events run once, so
                // two successive states carrying an equal UiStateDone show one message.
                securityViewModel.backupViewModel.stateFlow
                    .mapNotNull { it.event }
                    .distinctUntilChanged()
                    .onEach { handleEvent(it) }
                    .collect { }
            }
        }
    }

    private fun collectNavigationEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Errors and auth actions are split out of the same flow by the two handlers, in
                // that order, before the empty collect drives the flow.
                securityViewModel.stateFlow
                    .handleErrors(securityViewModel) { showLTError(it.error) }
                    .handleEvents(securityViewModel) { handleAuthAction(it) }
                    .collect { }
            }
        }
    }

    private fun observeSecurityState() {
        // Observed with the fragment as owner rather than the view's owner, so events can arrive
        // while no binding exists.
        securityViewModel.deactivationViewModel.events().observe(this, EventObserver { handleSecurityState(it) })
    }

    /**
     * Implemented by the host activity; it receives the synced flag from the Completed
     * deactivation state.
     */
    interface SyncCallback {
        fun onSynced(synced: Boolean)
    }

    /**
     * Declared empty; no factory members are defined here.
     */
    companion object
}
