/*
 * Shows the VTS third-factor screen of the login flow and reacts to the result of the activation
 * call. onCreate first fills the lateinit factory and tracker through the activity's Dagger
 * component, and the view model is then built lazily from that factory. onCreateView inflates the
 * binding, hooks the code field to a SecureKeyboardController and hands the view model and that
 * controller to the layout. onViewCreated passes the navigation arguments to the view model and
 * sends Success results to device activation and Error results to the error message. It then calls
 * disableFirstRun.
 */
package com.sydaren.mobile.ui.flowlogin.vtsthirdfactor

import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment.BackStyle as NavigationAction

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.R
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment as BaseFragment
import com.sydaren.mobile.impl.CallViewContext
import androidx.lifecycle.viewmodel.CreationExtras
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.FragmentFocus
import androidx.fragment.app.createViewModelLazy
import com.sydaren.mobile.impl.Keep
import com.sydaren.mobile.impl.LazyFactory
import androidx.navigation.NavArgsLazy
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.impl.SecureKeyboardController
import com.sydaren.mobile.impl.ThirdFactorVTSArgs
import com.sydaren.mobile.impl.VtsThirdFactorBinding
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import strings.StringDecoder

/**
 * Fragment asking the user for the VTS third factor secret.
 */
@Keep
class ThirdFactorVTSFragment : BaseFragment() {
    override val backStyle = NavigationAction.CONFIRM_RESET
    var rootView: View? = null
    // View model scoped to this fragment, created with the injected factory
    val viewModel: VtsThirdFactorViewModel by run {
        val ownerProducer = { this@ThirdFactorVTSFragment }
        // This lazy owner has no synchronization and resolves to this fragment itself, whose store
        // holds the view model.
        val owner = LazyFactory.lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        this@ThirdFactorVTSFragment.createViewModelLazy(
                VtsThirdFactorViewModel::class,
                { owner.value.viewModelStore },
                {
                    (owner.value as? HasDefaultViewModelProviderFactory)
                            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
                },
                { viewModelFactory })
    }
    val navArgs: ThirdFactorVTSArgs by NavArgsLazy(ThirdFactorVTSArgs::class) {
        // Reading navArgs before the fragment has arguments throws IllegalStateException instead
        // of returning defaults.
        arguments ?: throw IllegalStateException(StringDecoder.decode(32058) + this + StringDecoder.decode(32059))
    }
    var binding: VtsThirdFactorBinding by autoCleared()
    lateinit var eventTracker: EventTracker
    lateinit var viewModelFactory: ViewModelProvider.Factory
    override fun createViewModelFactory() = viewModelFactory

    override val networkActionContext = CallViewContext.VTS

    /**
     * Injection must come before super.onCreate so that the lateinit factory and tracker are set
     * before the base class or the viewModel lazy reads them. Reading them earlier would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.injectThirdFactorVts(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.vts_third_factor, container, false)
        var uiState = SecureKeyboardController(requireActivity()).apply {
            attachEditTexts(binding.codeInput)
        }
        binding.run {
            // Without a lifecycle owner, LiveData bound in the layout would not refresh.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ThirdFactorVTSFragment.viewModel
            errorState = uiState
        }
        // Set the cursor at the input field
        // but not if user rotated the device
        if (savedInstanceState == null && !FragmentFocus.shouldSkipFocus(this)) {
            binding.codeInput.requestFocus()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs it again.
        ScreenTracker.trackScreen(eventTracker,
                requireActivity(),
                ScreenNames.Activation.ActivationSteps.vtsThirdFactor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The QR code data is set from the navigation arguments each time the view is created,
        // including after rotation.
        viewModel.setQrCodeImage(navArgs)
        // Observe the event of the view model
        viewModel.events().observe(viewLifecycleOwner, EventObserver {event ->
            when (event) {
                is ThirdFactorVTSResult.Success -> {
                    activateDeviceAndShowCertificate(event.data.certificate)
                }
                is ThirdFactorVTSResult.Error -> {
                    presentErrorMessage(event.ltError)
                }
            }
        })
        viewModel.disableFirstRun()
    }
}
