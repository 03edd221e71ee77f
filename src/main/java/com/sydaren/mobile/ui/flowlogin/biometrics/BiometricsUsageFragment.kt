/*
 * Shows the screen that offers biometric sign-in during the login flow, and turns the view model's
 * events into either navigation or a biometric prompt. Dependencies are injected from the
 * activity's login component in onCreate, and onCreateView binds the layout to the view model.
 * onViewCreated then hands over the navigation arguments, subscribes to events and starts the view
 * model. Prompt outcomes come back through the BiometricsListener callbacks, which report
 * acceptance or decline to the view model; acceptance leads to a Proceed event that navigates to
 * PIN creation.
 */
package com.sydaren.mobile.ui.flowlogin.biometrics

import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment.BackStyle as NavigationAction

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.sydaren.mobile.R
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment as BaseFragment
import androidx.biometric.BiometricPrompt
import com.sydaren.mobile.impl.ChallengeStatus
import com.sydaren.mobile.impl.BiometricHandler
import com.sydaren.mobile.impl.BiometricsUsageArgs
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.KeepClass
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.UsageBinding
import com.sydaren.mobile.impl.fragmentLifecycle
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import javax.inject.Inject

@KeepClass
class BiometricsUsageFragment : BaseFragment(), BiometricHandler.BiometricsListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    override fun createViewModelFactory() = viewModelFactory

    @Inject
    lateinit var eventTracker: EventTracker

    var rootView: View? = null

    /**
     * Read from the navigation arguments each time it is requested, so it always follows the
     * canBack value this screen was opened with.
     */
    override val backStyle
        get() = when {
            args.canBack -> NavigationAction.BACK
            else         -> NavigationAction.CONFIRM_RESET
        }

    override val networkActionContext: CallViewContext
        get() = CallViewContext.PINCODE

    private var binding: UsageBinding by fragmentLifecycle()

    private val viewModel: BiometricsUsageViewModel by viewModels { viewModelFactory }

    private val args: BiometricsUsageArgs by navArgs()

    /**
     * The cast assumes the fragment is hosted by LoginFlowActivity. Injection runs before
     * super.onCreate, so the injected fields are set before any later lifecycle step reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity)
            .loginDaggerComponent
            .injectBiometricsUsage(this)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_biometrics_use, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.biometricsViewModel = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        eventTracker.trackScreen(
            requireActivity(),
            ScreenNames.Activation.ActivationSteps.screen
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must reach the view model before start(), because start() reads the flow
        // type from them. Without them, start() falls back to state id 3.
        viewModel.setArgs(args)

        viewModel.events.observe(
            viewLifecycleOwner,
            EventObserver {
                handleEvent(it)
            }
        )

        viewModel.start()
    }

    private fun handleEvent(
        it: BiometricsUsageViewModel.UsageState,
    ) = when (it) {
        is BiometricsUsageViewModel.UsageState.Proceed -> {
            // The PIN screen is always opened with canBack true, whatever canBack value this
            // screen was opened with.
            findNavController().navigate(
                BiometricsUsageDirections.toCreatePinCode(
                    args.loginFlowData,
                    canBack = true,
                )
            )
        }

        is BiometricsUsageViewModel.UsageState.ShowPrompt -> {
            it.handler.authenticate(
                mode = ChallengeStatus.Blocked,
                listener = this,
                lifecycleOwner = this,
                layout = null,
            )
        }

        // start() emits Loading first, and no action is needed for it here.
        BiometricsUsageViewModel.UsageState.Loading   -> Unit
    }

    override fun onAuthenticated(cryptoObject: BiometricPrompt.AuthenticationResult) {
        viewModel.onBiometricsAuthenticated()
    }

    /**
     * An error, a cancelled prompt and a dismiss request are all treated as a decline. A decline
     * disables the handler and makes the next Continue go straight to Proceed without prompting.
     */
    override fun onAuthError(error: CharSequence) {
        viewModel.onBiometricsDeclined()
    }

    override fun onPromptCancelled() {
        viewModel.onBiometricsDeclined()
    }

    override fun onDismissRequested() {
        viewModel.onBiometricsDeclined()
    }
}
