/*
 * Runs the email-verification screen of the login flow, where the user enters an emailed one-time
 * code. onCreate injects dependencies through the hosting LoginFlowActivity's component, and the
 * lazily built view model then takes its factory from the injected field. onCreateView wires a
 * secure keyboard and the view model into the layout binding. onViewCreated hands the navigation
 * arguments to the view model, observes its events and ends the first-launch phase. A success
 * event leads to device activation with the returned certificate, and an error event leads to an
 * error message.
 */
package com.sydaren.mobile.ui.flowlogin.emailverification

import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment.BackStyle as NavigationAction

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.impl.ActionHandler
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.FragmentEmailVerificationBinding
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.impl.SecureKeyboardController
import com.sydaren.mobile.impl.ThirdFactorArgs
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import javax.inject.Inject

@Keep2
class EmailVerificationFragment : LoginFlowBaseFragment() {
    private val mode = NavigationAction.CONFIRM_RESET
    private var binding by autoCleared<FragmentEmailVerificationBinding>()
    private val args by navArgs<ThirdFactorArgs>()
    private var rootView: View? = null

    companion object {
        /**
         * Reads the injected field, so it only works once onCreate has run injection; the lazy
         * viewModels delegate defers this call until the view model is first used in onCreateView.
         */
        private fun provideViewModelFactory(
            fragment: EmailVerificationFragment
        ): ViewModelProvider.Factory {
            return fragment.viewModelFactory
        }

        /**
         * Success hands the activation certificate to activateDeviceAndShowCertificate. Error goes to presentErrorMessage
         * with false as its second argument.
         */
        private fun handleEvent(
            fragment: EmailVerificationFragment,
            it: EmailVerificationEvent
        ) {
            // Each event arrives once through EventObserver, so a success triggers activation a
            // single time even if observation restarts.
            when (it) {
                is EmailVerificationEvent.Success -> {
                    fragment.activateDeviceAndShowCertificate(it.data.certificate)
                }

                is EmailVerificationEvent.Error -> {
                    fragment.presentErrorMessage(it.ltError)
                }
            }
        }
    }

    fun getRootView(): View? {
        return rootView
    }

    /**
     * Always CONFIRM_RESET, because mode is a val fixed when the fragment is constructed.
     */
    override val backStyle: NavigationAction get() {
        return mode;
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    override fun createViewModelFactory() = viewModelFactory

    @Inject
    lateinit var eventTracker: EventTracker

    private val viewModel: EmailVerificationViewModel by viewModels {
        provideViewModelFactory(this@EmailVerificationFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.injectEmailVerification(this)
        super.onCreate(savedInstanceState)
    }

    override val networkActionContext: CallViewContext get() {
        return CallViewContext.UNKNOWN
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                Resources2.LayoutIds.fragment_email_verification,
                container,
                false
            ) as FragmentEmailVerificationBinding
        val activity = requireActivity()
        // One controller is shared by the email input, setData and the ActionHandler, so all three
        // act on the same keyboard.
        val keyboardController = SecureKeyboardController(activity)
        keyboardController.attachEditTexts(
            binding!!.emailInput
        )

        // Ties binding observation to the view lifecycle rather than the fragment, so updates stop
        // when the view is destroyed.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = viewModel;
        binding?.setData(keyboardController);
        binding?.setState(ActionHandler(keyboardController, viewModel))

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the background records the screen again.
        ScreenTracker.trackScreen(
            eventTracker,
            requireActivity(),
            ScreenNames.Activation.ActivationSteps.emailVerification
        );
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must precede finishFirstLaunch: the args setter fills persistedData, which
        // finishFirstLaunch then persists; in the reverse order nothing would be saved.
        viewModel.args = args;
        viewModel.events()
            .observe(viewLifecycleOwner, EventObserver { handleEvent(this, it) })
        viewModel.finishFirstLaunch()
    }
}
