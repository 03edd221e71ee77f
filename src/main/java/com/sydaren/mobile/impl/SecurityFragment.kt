package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.base.fragments.BaseFragment
import androidx.databinding.DataBindingUtil
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sydaren.mobile.R
import com.sydaren.mobile.error.exceptions.PasscodeCodeException
import com.sydaren.mobile.ui.start.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

@SerializableMarker
class SecurityFragment : BaseFragment(),
    ScreenContract,
    BiometricHandler.BiometricsListener,
    SecurityContract {

    var binding: FragmentSecurityBinding? by BindingDelegateFactory.create(this)

    @Inject
    lateinit var navigator: MainNavigator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var biometricsHandler: BiometricHandler.BiometricCallbackHandler

    private lateinit var onSecurityListener: SyncCallback
    private lateinit var mAppLicationBlockedCallback: AppBlockedListener

    private val state = CallViewContext.UNKNOWN

    private val securityViewModel by viewModels<BiometricSetupViewModel> { viewModelFactory }

    private val sharedViewModel by viewModels<SharedViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as MainActivity).activityComponent?.injectDialogFragment(this)
        onSecurityListener = context as SyncCallback
        mAppLicationBlockedCallback = context as AppBlockedListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These start in onCreate, not onStart, so each collector is launched once.
        // repeatOnLifecycle then pauses it below STARTED and resumes it on every start.
        collectNavigationEvents()
        collectSecurityEvents()
        // This observes with the fragment as lifecycle owner, not viewLifecycleOwner, so it
        // survives view recreation. State events can therefore arrive while binding is null.
        observeSecurityState()
    }

    override fun allowsBack(): Boolean = false

    override fun getState() = state

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the screen re-reads both the security state
        // and the biometrics state.
        securityViewModel.refreshSecurityState()
        securityViewModel.refreshBiometricsState()
    }

    override fun onResume() {
        super.onResume()
        eventTracker.trackScreen(requireActivity(), ScreenNames.Main.screenName)
    }

    override fun getToolbarId(): Int = R.id.security_toolbar

    override fun getLayoutId(): Int = R.layout.fragment_security

    override fun getTitleId(): Int = R.string.my_digipass_sc_label

    override fun onViewCreated(view: View) {
        // The `!!` throws if the bound view is missing, so the layout must contain
        // security_content.
        binding = DataBindingUtil.bind(view.findViewById(R.id.security_content))!!
        binding?.setViewModel(securityViewModel)
        // The lifecycle owner is the view's, so bound LiveData stops updating when the view is
        // destroyed, even though the fragment lives on.
        binding?.setLifecycleOwner(viewLifecycleOwner)

        // This is called only after the view model and lifecycle owner are set on the binding, so
        // the first state it produces reaches the view.
        securityViewModel.onViewReady()
    }

    override fun onSecurityReset() {
    }

    override fun onSessionEnd() {
    }

    override fun onAuthenticationSucceeded(authenticationResult: BiometricCryptoSupport.CryptoResult?) {
        securityViewModel.onBiometricsAuthenticated()
    }

    override fun getViewModel(): SharedViewModel {
        return sharedViewModel
    }

    override fun onAppBlocked(e: BudErrorPlaceholder) {
        mAppLicationBlockedCallback.onAppBlocked(e)
    }

    override fun onError(error: AppError) {
        // With no view, the error is dropped rather than shown.
        val layoutRoot = binding?.securityFragmentRootView ?: return
        MessagePresenter.show(layoutRoot, error.toDisplayText(requireContext()))
    }

    override fun onFragmentResult(fragment: Fragment, result: SecurityResult) {
        val resultMsg = binding?.securityFragmentRootView
        if(resultMsg == null) {
            return
        }

        when (result) {
            // Cancel and Error show the same warning text.
            SecurityResult.Cancel, SecurityResult.Error -> MessagePresenter.show(resultMsg, getString(R.string.sydaren_mobile_biometrics_internal_error_msg))
            SecurityResult.Success -> MessagePresenter.show(resultMsg, getString(R.string.sydaren_mobile_biometrics_success_msg))
        }
    }

    private fun handleEvent(event: SecurityEvent) {
        when (event) {
            is SecurityEvent.None -> {}
            is SecurityEvent.Navigate -> {
                // Biometric events navigate through biometricsDelegate, while state-driven
                // navigation in handleSecurityState uses syncDelegate.
                handleNavigation(event.destination, AuthenticationState.NOT_AUTHENTICATED, securityViewModel.biometricsDelegate)
            }
            is SecurityEvent.Message -> {
                showMessage(event.message)
            }
            is SecurityEvent.Failure -> {
                // onBiometricsMessageShown is called only when the message was actually shown.
                // With no view, the view model is not told.
                binding?.let {
                    MessagePresenter.show(it.securityFragmentRootView, getString(R.string.sydaren_mobile_biometrics_failure_msg))
                    securityViewModel.onBiometricsMessageShown()
                }
            }
            is SecurityEvent.Lock -> {
                binding?.apply {
                    MessagePresenter.show(securityFragmentRootView, getString(R.string.sydaren_mobile_biometrics_lock_msg))
                    securityViewModel.onBiometricsMessageShown()
                }
            }
        }
    }

    private fun handleSecurityState(state: SecurityViewState) {
        when(state) {
            is SecurityViewState.Navigate -> handleNavigation(state.destination, AuthenticationState.NOT_AUTHENTICATED, securityViewModel.syncDelegate)
            is SecurityViewState.Message -> showMessage(state.message)
            is SecurityViewState.Dialog -> onSecurityListener.onSynced(state.synced)
            is SecurityViewState.Certificate -> showCertificateDialog(state)
        }
    }

    // Asks for confirmation first, then shows the certificate dialog
    private fun showCertificateDialog(state: SecurityViewState.Certificate) {
        InfoDialog.Builder.create()
            .context(requireContext())
            .onConfirm { state.dialog.show(childFragmentManager) }
            .title(getString(R.string.security_dialog_title))
            .message(getString(R.string.security_dialog_message))
            .show()
    }

    private fun handleAuthAction(action: AuthAction) {
        when (action) {
            is AuthAction.SetTotalAttempts -> {
                mAppLicationBlockedCallback.onAppBlocked(PasscodeCodeException(PasscodeErrorCode.WRONG_DIGIPASS_SECRET_BLOCKED, 0, action.totalAttempts))
            }
            is AuthAction.SetEnabled -> {
                if (action.enabled) {
                    promptPasscodeFromEvent()
                } else {
                    promptBiometricsFromEvent()
                }
            }
            is AuthAction.Reset -> {
                val authFragment = AuthFragment.newInstance(null, this)
                val fragmentManager = navigator.fragmentManager
                val current = fragmentManager.findFragmentById(navigator.containerId)
                // Only navigate when the auth screen is not already displayed
                if (current?.javaClass != AuthFragment::class.java) {
                    val transaction = fragmentManager.s()
                    // The transition is applied only when the back stack already has entries, not
                    // for the first one.
                    if (fragmentManager.backStackEntryCount != 0) {
                        transaction.applyTransition()
                    }
                    fragmentManager.findFragmentById(navigator.containerId)?.let { transaction.q(it) }
                    transaction.b(navigator.containerId, authFragment)
                    transaction.addToBackStack(null)
                    transaction.k()
                }
            }
            is AuthAction.DialogAction.ShowConfirmation -> action.dialog.show(childFragmentManager)
            is AuthAction.DialogAction.SubmitPincode -> {
                val fragmentManager = navigator.fragmentManager
                val current = fragmentManager.findFragmentById(navigator.containerId)
                // Only navigate when the pin code screen is not already displayed
                if (current?.javaClass != PinCodeHostFragment::class.java) {
                    val transaction = fragmentManager.s()
                    if (fragmentManager.backStackEntryCount != 0) {
                        transaction.applyTransition()
                    }
                    transaction.t(navigator.containerId, PinCodeHostFragment.newInstance(action.pincode))
                    transaction.addToBackStack(null)
                    transaction.k()
                }
            }
            // Only Completed and Cancelled reach this branch, so the safe cast always yields a
            // ResultAction here.
            AuthAction.ResultAction.Completed, AuthAction.ResultAction.Cancelled -> navigator.navigate(action as? AuthAction.ResultAction)
        }
    }

    private fun promptBiometricsFromEvent() {
        biometricsHandler.authenticate(ChallengeStatus.Error, this, this, null)
    }

    private fun promptPasscodeFromEvent() {
        biometricsHandler.authenticate(ChallengeStatus.Default, this, this, null)
    }

    private fun collectSecurityEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                securityViewModel.biometricsDelegate.eventFlow
                    .onEachEvent(securityViewModel.biometricsDelegate) { handleEvent(it) }
                    .collect { }
            }
        }
    }

    private fun collectNavigationEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                securityViewModel.actionFlow
                    .onEachError(securityViewModel) { showMessage(it.message) }
                    .onEachEvent(securityViewModel) { handleAuthAction(it) }
                    .collect { }
            }
        }
    }

    private fun observeSecurityState() {
        securityViewModel.syncDelegate.events.observe(this, EventObserver { handleSecurityState(it) })
    }

    interface SyncCallback {
        fun onSynced(synced: Boolean)
    }

    companion object
}
