/*
 * Runs the device-name step of the login flow. It injects its dependencies from the hosting
 * activity's component and inflates a data-bound layout that shares one secure keyboard controller
 * with the view model callbacks. It then turns the view model's step events into navigation, error
 * display, next-step routing or device activation. The lateinit fields must be injected in
 * onCreate before viewModel is first read in onCreateView. In onViewCreated, the navigation
 * arguments are handed to the view model before the observer is attached, and markLoaded runs
 * last.
 */
package com.sydaren.mobile.ui.flowlogin.devicename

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
import com.sydaren.mobile.impl.BindingCallbacks
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.DeviceNameBinding
import com.sydaren.mobile.impl.DeviceNameFragmentArgs
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.KeepClass
import com.sydaren.mobile.impl.ScreenId
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.SecureKeyboardController
import com.sydaren.mobile.impl.fragmentLifecycle
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity

@KeepClass
class DeviceNameFragment : BaseFragment() {

    /**
     * Fixed value that backStyle reports, so this screen always uses CONFIRM_RESET as its back
     * behaviour.
     */
    private val screenMode: NavigationAction =
        NavigationAction.CONFIRM_RESET

    /**
     * Set by injectDeviceName in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventTracker: EventTracker

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var rootView: View? = null

    /**
     * Assigned in onCreateView; every later access to the layout goes through this property.
     */
    var binding: DeviceNameBinding by fragmentLifecycle()

    /**
     * View model which give status LiveData
     * Attach it to databinding to automatically update data on xml.
     */
    val viewModel by viewModels<DeviceNameViewModel> {
        // Runs lazily on the first read of viewModel, so the injected factory must already be set
        // by then.
        createViewModelFactory()
    }

    /**
     * Read lazily from the fragment's arguments; the loginFlowData it carries is extended with the
     * chosen name before navigating on.
     */
    val navArgs by navArgs<DeviceNameFragmentArgs>()

    fun anchorView(): View? {
        return rootView
    }

    override val backStyle: NavigationAction get() = screenMode

    override val networkActionContext: CallViewContext get() = CallViewContext.DEVICE_NAME

    /**
     * Returns the injected factory unchanged; calling it before onCreate fails because the field
     * is still uninitialised.
     */
    override fun createViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.injectDeviceName(
            this
        )
        // Injection comes before super.onCreate so the lateinit fields exist before any base-class
        // setup can reach them.
        super.onCreate(savedInstanceState)
    }

    /**
     * Create the fragment layout
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Create the fragment layout
        binding = DataBindingUtil.inflate(inflater, R.layout.device_name, container, false) as DeviceNameBinding

        // Create and configure SecureKeyboard
        val secureKeyboardController =
            SecureKeyboardController(this.requireActivity())
        // The same controller instance is given to the layout and to BindingCallbacks, so the
        // keyboard the layout shows is the one the callbacks use.
        secureKeyboardController.attachEditTexts(binding.deviceAssociationEditText)
        binding.setSecureKeyboard(secureKeyboardController)

        binding.setViewModel(viewModel)
        binding.callback = BindingCallbacks(viewModel, secureKeyboardController)

        // Binds layout observation to the view lifecycle, so updates stop when the view is
        // destroyed even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        // Request focus on the first edit text
        if (savedInstanceState == null && !isStateSaved) {
            // Focus is requested only on a fresh creation, not when restoring from saved state.
            binding.deviceAssociationEditText.requestFocus()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so returning to this screen records it again.
        eventTracker.trackScreen(
            activity = requireActivity(),
            screen = ScreenNames.Activation.ActivationSteps.associateDevice
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any Continue press, because the view model reads the flow type from
        // these arguments to pick association or password.
        viewModel.setFlowArgs(navArgs)

        viewModel.stepEvents.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is DeviceNameStep.ErrorStep -> {
                    presentErrorMessage(event.ltError)
                }
                is DeviceNameStep.GoToPasswordStep -> {
                    // The entered name is folded into the flow data, so the password screen
                    // receives it with everything gathered so far.
                    findNavController().navigate(
                        DeviceNameFragmentDirections.toNewPassword(
                            loginFlowData = navArgs.loginFlowData.withDeviceName(event.deviceName)
                        )
                    )
                }
                is DeviceNameStep.NextStepStep -> {
                    routeNextStep(event.nextStep)
                }
                is DeviceNameStep.SuccessStep -> {
                    activateDeviceAndShowCertificate(event.data.certificate)
                }
                is DeviceNameStep.ShowDeviceListStep -> {
                    // The list becomes an array because the replacement action stores it as a
                    // Parcelable array; the minimum count passes through unchanged.
                    findNavController().navigate(
                        DeviceNameFragmentDirections.toDeviceReplacement(
                            loginFlowData = navArgs.loginFlowData.withDeviceName(event.deviceName),
                            deviceList = event.deviceList.toTypedArray(),
                            minReplacementNumber = event.minReplacement
                        )
                    )
                }
            }
        })
        // Called after the observer is attached, so that events following the loaded state reach
        // it.
        viewModel.markLoaded()
    }

    fun screenId(): ScreenId = ScreenId.DEVICE_NAME

}
