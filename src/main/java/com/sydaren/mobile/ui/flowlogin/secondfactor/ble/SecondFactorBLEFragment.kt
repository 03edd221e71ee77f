/*
 * Runs the Bluetooth step of the second-factor login flow. It injects its dependencies, shows a
 * Compose screen bound to BleTransactionViewModel, and reacts to that view model's state stream.
 * When an association argument is present, it collects stateFlow for as long as the view exists,
 * turns errors into messages and haptics, maps navigation events to destinations, and starts the
 * transaction. The fragment is also its own FragmentHost and Router, so permission results and
 * bottom-sheet callbacks go back to the same view model.
 */
package com.sydaren.mobile.ui.flowlogin.secondfactor.ble

import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment.BackStyle as NavigationAction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.impl.AppTheme
import com.sydaren.mobile.impl.AuthMethodMapper
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment
import com.sydaren.mobile.impl.BleTransactionViewModel
import com.sydaren.mobile.impl.SecondFactorUiData as BleUiData
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.FragmentHost
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.LoginFlowState
import com.sydaren.mobile.impl.BleNavigationEvent as NavigationEvent
import com.sydaren.mobile.impl.Router
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.impl.SecondFactorBleFragmentArgs
import com.sydaren.mobile.impl.SecondFactorBleScreen
import androidx.navigation.findNavController
import com.sydaren.mobile.impl.handleErrors as onFlowError
import com.sydaren.mobile.impl.onNavigation
import com.sydaren.mobile.impl.performDoubleHaptic
import com.sydaren.mobile.impl.performSingleHaptic
import com.sydaren.mobile.impl.showBleErrorDialog
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import com.sydaren.viewmodel.ble.secondfactor.BLEActionType
import kotlinx.coroutines.launch

/**
 * Both fragment and router return this instance, so any collaborator given this host calls back
 * into this fragment.
 */
class SecondFactorBLEFragment : LoginFlowBaseFragment(), FragmentHost, Router {

    override val fragment: Fragment
        get() = this

    override val backStyle = NavigationAction.BACK

    /**
     * Set by the injector in onCreate. It must be assigned before viewModel is first read, because
     * the viewModels delegate reads the factory only on first access.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    override fun createViewModelFactory() = viewModelFactory
    private val viewModel: BleTransactionViewModel by viewModels { viewModelFactory }

    /**
     * Exposes the permission launcher through the host interface; callers pass an array of
     * permission names to request.
     */
    override val navigator: ActivityResultLauncher<Array<String>>
        get() = permissionLauncher

    override val messageTarget: CallViewContext
        get() = CallViewContext.BLE_ASSOCIATION
    override val networkActionContext get() = messageTarget

    override val router: Router
        get() = this

    private val args: SecondFactorBleFragmentArgs by navArgs()
    var rootView: View? = null

    /**
     * Registering in a property initializer happens while the fragment is constructed, before it
     * is created, as the Activity Result API requires. The permission-to-granted map is forwarded
     * unchanged.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            viewModel.requestPermissions(it)
        }

    lateinit var eventTracker: EventTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.injectSecondFactorBLE(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // on detach, so the screen survives transient detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    SecondFactorBleScreen(viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenTracker.track(
            eventTracker,
            requireActivity(),
            ScreenNames.Activation.ActivationSteps.bleAssociation
        )
        // Everything below runs only when an association argument exists. Without it, no state is
        // collected, no transaction starts and the screen-on flag is never set.
        args.association?.let { it ->
            lifecycleScope.launch {
                // Collection is tied to the view lifecycle: it runs while the view is at least
                // CREATED and is cancelled in onDestroyView, so requireView inside the collectors
                // does not outlive the view.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.stateFlow
                        .onFlowError(viewModel) {
                            requireView().performDoubleHaptic()
                            presentErrorMessage(it.error)
                        }
                        .onNavigation(viewModel) {
                            handleNavigation(it)
                        }
                        .collect {
                            // For a BLE error, the haptic and dialog come first, then the view
                            // model is told the error was handled.
                            val bleError = it.bleError
                            if (bleError != null) {
                                requireView().performDoubleHaptic()
                                showBleErrorDialog(bleError)
                                viewModel.onBleError(bleError)
                            }

                            // Fires on every emitted state in Scanning or Pairing, not only on
                            // entry, so repeated emissions repeat the vibration.
                            if(it.uiData is BleUiData.Scanning || it.uiData is BleUiData.Pairing) {
                                requireView().performSingleHaptic()
                            }
                        }
                }
            }

            // Runs on each view creation, so recreating the view calls startTransaction again on
            // the retained view model.
            viewModel.startTransaction(transactionAssociation = it)
            // The flag is set on the view's root, so the display stays awake for the whole BLE
            // transaction. It is cleared when this fragment's view is destroyed.
            rootView = view.rootView
            rootView?.keepScreenOn = true
        }
    }

    override fun onDestroyView() {
        // The null-safe calls cover the case where no association was given and rootView was never
        // set.
        rootView?.keepScreenOn = false
        rootView = null
        super.onDestroyView()
    }

    private fun handleNavigation(navigationEvent: NavigationEvent) {
        when(navigationEvent) {
            is NavigationEvent.SecondFactor -> {
                // Always targets the security-code method and passes no association, unlike the
                // DefaultState route in navigateTo.
                val action = SecondFactorBleDirections.toSecondFactor(
                    AuthMethodMapper.map(LTEnumAuthType.SECURITY_CODE),
                    args.internalUserId,
                    null,
                    null
                )
                // If the view is already gone, navigation is silently skipped instead of throwing.
                view?.findNavController()?.navigate(action)
            }
            is NavigationEvent.Flow -> {
                navigateTo(navigationEvent.state)
            }
        }
    }

    override fun close() {
        viewModel.resetBleService()
    }

    /**
     * The action type is ignored; any confirmation restarts the transaction.
     */
    override fun onBottomSheetConfirmed(fragment: Fragment, action: BLEActionType) {
        viewModel.restartTransaction()
    }

    override fun onBottomSheetCanceled(fragment: Fragment, action: BLEActionType) {
        Logger.log("UserCanceled BLE bottomsheet")
        viewModel.resetBleService()
    }

    /**
     * Biometry and pincode states pass on login data and the back-allowed flag. DefaultState
     * leaves for the generic second-factor screen, while BleState re-enters this destination
     * through selfAction, both carrying the original association. Any other state returns without
     * navigating.
     */
    private fun navigateTo(direction: LoginFlowState) {
        val action: NavDirections = when(direction) {
            is LoginFlowState.BiometryState -> {
                SecondFactorBleDirections.toBiometricsUsage(
                    direction.loginData,
                    direction.canGoBackToCurrentStep
                )
            }
            is LoginFlowState.PincodeState -> {
                SecondFactorBleDirections.toCreatePinCodeWrapper(
                    direction.loginData,
                    direction.canGoBackToCurrentStep
                )
            }
            is LoginFlowState.DefaultState -> {
                SecondFactorBleDirections.toSecondFactor(
                    direction.type,
                    args.internalUserId,
                    null,
                    args.association
                )
            }
            is LoginFlowState.BleState -> {
                SecondFactorBleDirections.selfAction(
                    direction.type,
                    args.internalUserId,
                    null,
                    args.association
                )
            }
            else -> return
        }
        findNavController().navigate(action)
    }
}
