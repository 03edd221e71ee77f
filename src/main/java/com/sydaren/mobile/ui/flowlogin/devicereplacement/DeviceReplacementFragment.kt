/*
 * Shows the devices a user may replace during login and passes the user's choices to
 * DeviceReplacementViewModel. In onViewCreated the navigation arguments go to the view model
 * first; its events are then observed and mapped to the base fragment's error, next-step and
 * certificate handling. Dependencies come from the login activity's Dagger component in onCreate,
 * so the fragment needs a LoginFlowActivity as its host.
 */
package com.sydaren.mobile.ui.flowlogin.devicereplacement

import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment.BackStyle as NavigationAction

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydaren.mobile.R
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment as BaseFragment
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.DeviceReplacementAdapter
import com.sydaren.mobile.impl.DeviceReplacementFragmentArgs
import com.sydaren.mobile.impl.DeviceReplacementBinding
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep
import androidx.navigation.NavArgsLazy
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.impl.fragmentLifecycle
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import strings.aa
import javax.inject.Inject

@Keep
class DeviceReplacementFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    override fun createViewModelFactory() = viewModelFactory

    @Inject
    lateinit var eventTracker: EventTracker

    /**
     * Built lazily from the injected factory, so it must not be read before onCreate has run the
     * injection.
     */
    val viewModel: DeviceReplacementViewModel by viewModels { viewModelFactory }

    /**
     * Parsed from the fragment arguments on first access, and a fragment with no arguments throws
     * IllegalStateException here.
     */
    val sharedViewModel: DeviceReplacementFragmentArgs by NavArgsLazy(DeviceReplacementFragmentArgs::class) {
        arguments ?: throw IllegalStateException(aa.b(40126) + this + aa.b(40127))
    }

    var binding: DeviceReplacementBinding by fragmentLifecycle()

    val anchorView: View? = null

    override val backStyle = NavigationAction.CONFIRM_RESET

    /**
     * Injection runs before super.onCreate so that viewModelFactory and eventTracker are set
     * before anything reads them. The cast throws if the host activity is not a LoginFlowActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.injectDeviceReplacement(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_device_replacement, container, false)
        // Giving the binding the view model and the view's lifecycle owner lets the layout follow
        // the view model's observable fields only while the view exists.
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = DeviceReplacementAdapter(viewModel)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs in onResume, so the screen is tracked each time it returns to the front.
        ScreenTracker.trackScreen(
            eventTracker,
            requireActivity(),
            ScreenNames.Activation.ActivationSteps.deviceReplacement
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flow data must be set before start and before any submission, because
        // submitReplacement reads the signature and device name from it.
        viewModel.updateFlowData(sharedViewModel)
        viewModel.events().observe(viewLifecycleOwner, EventObserver(::handleEvent))
        viewModel.start()
    }

    private fun handleEvent(event: DeviceReplacementEvent) {
        when (event) {
            is DeviceReplacementEvent.ErrorEvent -> presentErrorMessage(event.ltError)
            is DeviceReplacementEvent.NextStepEvent -> routeNextStep(event.nextStep)
            is DeviceReplacementEvent.SuccessEvent -> activateDeviceAndShowCertificate(event.data.certificate)
        }
    }

    override val networkActionContext get() = CallViewContext.UNKNOWN
}
