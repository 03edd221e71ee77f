/*
 * Shows the second-factor login step and adapts it to the authentication type in the navigation
 * arguments. That type picks the view model, the tracked screen, the back style and the network
 * call context. The fragment is injected in onCreate, and the view model is first built in
 * onCreateView when it is bound to the inflated layout. onViewCreated then hands the arguments to
 * the view model. It also collects the view model's events, turning each result into an error
 * message or a navigation action.
 */
package com.sydaren.mobile.ui.flowlogin.secondfactor

import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment.BackStyle as NavigationAction

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.impl.BackupSecretViewModel
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment as BaseFragment
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Go6SecondFactorViewModel
import com.sydaren.mobile.impl.KeepMarker
import com.sydaren.mobile.impl.LoginFlowState
import androidx.navigation.NavArgsLazy
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.impl.SecondFactorBinding
import com.sydaren.mobile.impl.SecondFactorFragmentArgs
import com.sydaren.mobile.impl.SecondFactorSmsViewModel
import com.sydaren.mobile.impl.SecureKeyboardController
import com.sydaren.mobile.impl.SecurityCodeViewModel
import com.sydaren.mobile.impl.VtsSecondFactorViewModel
import com.sydaren.mobile.impl.AuthMethodMapper
import com.sydaren.mobile.impl.fragmentLifecycle
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import strings.aa
import kotlinx.coroutines.launch

@KeepMarker
class SecondFactorFragment : BaseFragment() {

    var binding by fragmentLifecycle<SecondFactorBinding>()

    private var rootView: View? = null

    /**
     * NavArgsLazy reads the fragment's arguments bundle on the first access to value and caches
     * the result. A fragment started without arguments fails here with IllegalStateException.
     */
    private val navArgs: NavArgsLazy<SecondFactorFragmentArgs> =
        NavArgsLazy(SecondFactorFragmentArgs::class) {
            arguments
                ?: throw IllegalStateException(aa.b(5459) + this + aa.b(5460))
        }

    /**
     * Set by the injection in onCreate. It and eventTracker are lateinit, so reading either before
     * that call throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun createViewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    lateinit var eventTracker: EventTracker

    // The view model implementation depends on the authentication type passed in the arguments
    private val viewModel: SecondFactorViewModel by lazy {
        // Because this block is lazy, it runs once, on the first access to viewModel, and needs
        // the fragment attached for requireActivity. Its screen tracking therefore happens only
        // once per fragment instance. Each local viewModels delegate gets or creates its instance
        // in this fragment's ViewModelStore, so the instance survives configuration changes.
        val navArgs = navArgs.value
        val authType = navArgs.type.authType
        when (authType) {
            LTEnumAuthType.GO6 -> {
                ScreenTracker.trackScreen(eventTracker, requireActivity(), ScreenNames.Activation.ActivationSteps.go6SecondFactor)
                val go6ViewModel: Go6SecondFactorViewModel by viewModels { viewModelFactory }
                go6ViewModel
            }
            LTEnumAuthType.SMS_OTP -> {
                ScreenTracker.trackScreen(eventTracker, requireActivity(), ScreenNames.Activation.ActivationSteps.smsVerification)
                val smsViewModel: SecondFactorSmsViewModel by viewModels { viewModelFactory }
                smsViewModel
            }
            LTEnumAuthType.DPM -> {
                ScreenTracker.trackScreen(eventTracker, requireActivity(), ScreenNames.Activation.ActivationSteps.vtsSecondFactor)
                val vtsViewModel: VtsSecondFactorViewModel by viewModels { viewModelFactory }
                vtsViewModel
            }
            // DP780 shares the VTS screen name and the VtsSecondFactorViewModel class with DPM.
            LTEnumAuthType.DP780 -> {
                ScreenTracker.trackScreen(eventTracker, requireActivity(), ScreenNames.Activation.ActivationSteps.vtsSecondFactor)
                val vtsViewModel: VtsSecondFactorViewModel by viewModels { viewModelFactory }
                vtsViewModel
            }
            LTEnumAuthType.SECURITY_CODE -> {
                ScreenTracker.trackScreen(eventTracker, requireActivity(), ScreenNames.Activation.ActivationSteps.securityCode)
                val securityCodeViewModel: SecurityCodeViewModel by viewModels { viewModelFactory }
                securityCodeViewModel
            }
            LTEnumAuthType.BACKUP_SECRET -> {
                ScreenTracker.trackScreen(eventTracker, requireActivity(), ScreenNames.Activation.ActivationSteps.backupUsage)
                val backupSecretViewModel: BackupSecretViewModel by viewModels { viewModelFactory }
                backupSecretViewModel
            }
            else -> {
                // Any other type silently falls back to the security-code model, and no screen is
                // tracked for it.
                val securityCodeViewModel: SecurityCodeViewModel by viewModels { viewModelFactory }
                securityCodeViewModel
            }
        }
    }

    /**
     * Injection runs before super.onCreate so the lateinit factory and tracker are set before the
     * base class or the lazy view model can read them. A host other than LoginFlowActivity fails
     * the cast.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.injectSecondFactor(this)
        super.onCreate(savedInstanceState)
    }

    fun contentView(): View? {
        return rootView
    }

    /**
     * Only SMS_OTP asks for a confirm-and-reset on back; every other type, including unknown ones,
     * uses a plain back.
     */
    override val backStyle: NavigationAction get() {
        return when(navArgs.value.type.authType) {
            LTEnumAuthType.SMS_OTP -> NavigationAction.CONFIRM_RESET
            else -> NavigationAction.BACK
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_second_factor, container, false
        )
        // Binding to viewLifecycleOwner keeps the layout's observers tied to the view, not to the
        // fragment, which outlives its view. Reading viewModel here is normally the first access,
        // which triggers the lazy selection above.
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@SecondFactorFragment.viewModel
            // Setup SecureKeyboard with the TextInputEditText from the layout
            val keyboardController = SecureKeyboardController(requireActivity())
            // Only codeInput takes input from the secure keyboard.
            keyboardController.attachEditTexts(codeInput)
            keyboard = keyboardController
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The security-code screen is tracked again on every resume, for example on returning from
        // another screen. The other types are tracked only once, when the view model is created.
        if (navArgs.value.type.authType == LTEnumAuthType.SECURITY_CODE) {
            ScreenTracker.trackScreen(eventTracker, requireActivity(), ScreenNames.Activation.ActivationSteps.securityCode)
        }
    }

    /**
     * authParams and transactionAssociation are set here, before the view reaches STARTED. The
     * collector below only starts at STARTED, so both are in place before any event is handled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize the ViewModel with navigation arguments
        viewModel.authParams = navArgs.value

        // Observe ViewModel events
        lifecycleScope.launch {
            // The collector is tied to the view's lifecycle. It stops when the view is stopped
            // and starts again when the view is started. Navigation calls therefore never run
            // against a stopped or destroyed view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventStateFlow.collect {
                    when (it) {
                        is SecondFactorResult.ErrorState -> presentErrorMessage(it.error)
                        is SecondFactorResult.NavigateState -> navigate(it)
                        is SecondFactorResult.Empty -> {
                            // An Empty result restarts this screen as a security-code step for the
                            // same user. The last two arguments are null, so any transaction
                            // association is not carried over, unlike the DefaultState path in
                            // navigate.
                            val action = SecondFactorDirections.toSelf(
                                AuthMethodMapper.map(LTEnumAuthType.SECURITY_CODE),
                                navArgs.value.userId, null, null
                            )
                            view.findNavController().navigate(action)
                        }
                    }
                }
            }
        }

        viewModel.transactionAssociation = navArgs.value.transactionAssociation
    }

    /**
     * Maps the type to the context used for network calls. GO6, SMS_OTP and any unlisted type all
     * share OTP, and DPM and DP780 share VTS. For example, SMS_OTP gives OTP.
     */
    override val networkActionContext: CallViewContext get() = when (navArgs.value.type.authType) {
        LTEnumAuthType.GO6 -> CallViewContext.OTP
        LTEnumAuthType.DPM -> CallViewContext.VTS
        LTEnumAuthType.DP780 -> CallViewContext.VTS
        LTEnumAuthType.SECURITY_CODE -> CallViewContext.SECURITY_CODE
        LTEnumAuthType.SMS_OTP -> CallViewContext.OTP
        LTEnumAuthType.BACKUP_SECRET -> CallViewContext.BACKUP
        else -> CallViewContext.OTP
    }

    /**
     * For example, a DefaultState reloads this same destination with the new type, keeping userId
     * and transactionAssociation. Any other state returns early, so the screen stays where it is.
     */
    private fun navigate(data: SecondFactorResult.NavigateState) {
        // BLE and default steps keep the user id and transaction association. Biometry and pincode
        // steps carry only the login data. The flow's other states have no direction from here.
        val action = when (val direction = data.direction) {
            is LoginFlowState.BleState -> SecondFactorDirections.toSecondFactorBle(
                direction.type, navArgs.value.userId, null, navArgs.value.transactionAssociation
            )

            is LoginFlowState.BiometryState -> SecondFactorDirections.toBiometricsUsage(
                direction.loginData, direction.canGoBackToCurrentStep
            )

            is LoginFlowState.DefaultState -> SecondFactorDirections.toSelf(
                direction.type, navArgs.value.userId, null, navArgs.value.transactionAssociation
            )

            is LoginFlowState.PincodeState -> SecondFactorDirections.toCreatePinCode(
                direction.loginData, direction.canGoBackToCurrentStep
            )

            else -> return
        }
        findNavController().navigate(action)
    }
}
