/*
 * Drives the username and password screen of the login flow by binding its layout to a
 * LoginViewModel and turning that model's state into error messages and navigation. The host
 * LoginFlowActivity's component injects the factory and tracker in onCreate. onCreateView then
 * inflates the binding and attaches the secure keyboard. onViewCreated seeds the permission state
 * from the navigation arguments, starts collecting the state stream and then asks the view model
 * to request location permission. A permission request goes out only through an AskGPSPermission
 * event, and its result goes back to the view model through permissionLauncher.
 */
package com.sydaren.mobile.ui.flowlogin.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.sydaren.mobile.R
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.impl.AnalyticsEvents
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment as BaseFragment
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.LoginBinding
import com.sydaren.mobile.impl.NewUserArgs
import com.sydaren.mobile.impl.ScreenMarker
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.SecureKeyboardController
import com.sydaren.mobile.impl.LoginFlowState
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.impl.handleErrors
import com.sydaren.mobile.impl.handleEvents
import com.sydaren.mobile.impl.hideKeyboard
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Username / password input screen.
 */
@ScreenMarker
class LoginFragment : BaseFragment() {

    /** Factory for [loginViewModel]. */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Hands the base class the same injected factory used by loginViewModel, which exists only
     * after injectLogin has run in onCreate.
     */
    override fun createViewModelFactory() = viewModelFactory

    /** Tracks screen views and analytics events. */
    @Inject
    internal lateinit var eventTracker: EventTracker

    /** Encapsulates navigational arguments. */
    internal val loginArgs by navArgs<NewUserArgs>()

    /** @see BackStyle */
    override val backStyle = BackStyle.BACK

    /** Data binding for this view. */
    private var binding by autoCleared<LoginBinding>()

    /** Lazy initialized [LoginViewModel]. */
    private val loginViewModel by viewModels<LoginViewModel> { viewModelFactory }

    /** Reports to the view model whether any requested permission was granted. */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        loginViewModel.onLocationPermissionResult(permissions.containsValue(true))
    }

    val rootView: View? = null

    /**
     * The cast means hosting this fragment in any activity other than LoginFlowActivity throws a
     * ClassCastException before any injection happens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies are injected before super.onCreate() is called
        (activity as LoginFlowActivity).loginDaggerComponent.injectLogin(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the framework attaches the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_user_password, container, false)
        binding.run {
            // Tying the binding to the view lifecycle rather than the fragment stops binding
            // updates once the view is destroyed, even while the fragment stays on the back stack.
            lifecycleOwner = viewLifecycleOwner
            viewModel = loginViewModel
            // Both the user ID and password fields are handed to the same secure keyboard
            // controller.
            keyboardController = SecureKeyboardController(requireActivity()).apply {
                attachEditTexts(binding.userIdInput, binding.passwordInput)
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        // Runs on every resume, so coming back to this screen from a later one logs the screen
        // view and the user-ID event again.
        super.onResume()
        eventTracker.trackScreen(requireActivity(), ScreenNames.Activation.screen)
        eventTracker.trackEvent(AnalyticsEvents.UserIdEvents.userIdViewed())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the collector starts so the view model's permission state reflects these
        // arguments when events begin to arrive.
        loginViewModel.updatePermissionState(loginArgs)

        lifecycleScope.launch {
            // The collector runs while the view is at least CREATED and is cancelled when the view
            // is destroyed, so each recreated view gets exactly one fresh collector.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                loginViewModel.state
                    .handleErrors(loginViewModel) { errorEvent ->
                        hideKeyboard(requireView())
                        // The keyboard is hidden first so it does not cover the error message.
                        presentErrorMessage(errorEvent.error)
                    }
                    .handleEvents(loginViewModel) { event ->
                        val directions = when (event) {
                            is LoginEvent.AskGPSPermission -> {
                                // Starts the system permission dialog and navigates nowhere; the
                                // answer reaches the view model later through permissionLauncher's
                                // callback.
                                permissionLauncher.launch(LOCATION_PERMISSIONS)
                                return@handleEvents
                            }
                            // Terms still to accept: they come first, then the activation code.
                            is LoginEvent.SkipChallengeQuestion ->
                                LoginFragmentDirections.toTermsAndConditions(event.requireChallengeQuestion)
                            is LoginEvent.RequireChallengeQuestion ->
                                LoginFragmentDirections.toActivationCode(null, event.requireChallengeQuestion)
                            is LoginEvent.SelectAuthTypes ->
                                LoginFragmentDirections.toSelectDevice(event.authTypes, event.userId)
                            // The second factor: a BLE device or one of the other factors. Biometry
                            // and PIN states have no destination from this screen.
                            is LoginEvent.ShowDevice2Factor -> when (val state = event.direction) {
                                is LoginFlowState.BleState -> LoginFragmentDirections.toSecondFactorBle(
                                    state.type, event.userId, null,
                                    TransactionAssociation.create(state.internalUserId, state.transactionPayload),
                                )
                                is LoginFlowState.DefaultState -> LoginFragmentDirections.toSecondFactor(
                                    state.type, event.userId, null,
                                    TransactionAssociation.create(state.internalUserId, state.transactionPayload),
                                )
                                else -> return@handleEvents
                            }
                            // An Empty event is consumed without navigating.
                            LoginEvent.Empty -> return@handleEvents
                        }
                        // Each branch that reaches here has produced directions, for example
                        // SelectAuthTypes becomes toSelectDevice with the event's authTypes and
                        // userId.
                        view.findNavController().navigate(directions)
                    }
                    .collect { }
            }
        }

        // Called after the collector is launched, on every view creation, so a recreated view asks
        // again.
        loginViewModel.requestLocationPermission()
    }

    override val networkActionContext: CallViewContext get() {
        // A new user, with isNewUser true, reports network calls as LOGIN_ACTIVATION, and any
        // other user reports them as LOGIN.
        return if (loginArgs.isNewUser) CallViewContext.LOGIN_ACTIVATION else CallViewContext.LOGIN
    }

    private companion object {
        /**
         * Fine and coarse location are requested together, and the launcher callback reports
         * success if either one is granted, so a coarse-only grant counts as granted.
         */
        val LOCATION_PERMISSIONS = arrayOf(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
        )
    }
}
