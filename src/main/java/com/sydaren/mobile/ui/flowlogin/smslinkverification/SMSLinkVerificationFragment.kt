/*
 * Drives the screen that verifies a login link sent by SMS. It takes the link from the navigation
 * deep-link intent and the factor data from the navigation arguments, then starts the verification
 * view model. It answers each result: success activates the device, errors are shown, idle
 * restarts the countdown, and link errors open a dialog. It keeps the activity-wide loading flag
 * of the login flow in step with its own loading state: the flag holds the inverse of loading, and
 * is reset on pause and restored on resume.
 */
package com.sydaren.mobile.ui.flowlogin.smslinkverification

import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment.BackStyle as NavigationAction

import androidx.databinding.DataBindingUtil
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.airbnb.lottie.LottieDrawable
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.AnalyticsEvents
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.CountdownViewModel
import com.sydaren.mobile.impl.ErrorDialog
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LottieAnimationHolder
import androidx.databinding.OnRebindCallback
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.impl.SharedModel
import com.sydaren.mobile.impl.SmsLinkVerificationBaseBinding
import android.transition.TransitionManager
import com.sydaren.mobile.impl.UrlValidator
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.impl.trackEvent
import com.sydaren.mobile.ui.flowlogin.ActivationViewModel
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import javax.inject.Inject

@Keep2
class SMSLinkVerificationFragment : LoginFlowBaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    override fun createViewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    private var rootView: View? = null
    fun getRootView(): View? = rootView
    override val backStyle: NavigationAction get() = NavigationAction.CONFIRM_RESET
    override val networkActionContext: CallViewContext get() = CallViewContext.DEEPLINK

    @Inject
    lateinit var eventTracker: EventTracker

    var binding: SmsLinkVerificationBaseBinding by autoCleared()
    val viewModel: SmsLinkVerificationViewModel by viewModels { createViewModelFactory() }
    private val timerViewModel: CountdownViewModel by viewModels { createViewModelFactory() }
    /**
     * Scoped to the host activity rather than this fragment, so it is shared with the other
     * screens of the login flow.
     */
    private val flowViewModel: ActivationViewModel by activityViewModels { createViewModelFactory() }

    val sharedModel: SharedModel by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.injectSmsLinkVerification(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sms_link_verification, container, false)
        binding.smsLinkState = viewModel
        // Wraps the Lottie view so that onCreateView can start its animation through
        // binding.viewState.
        binding.setViewStateValue(LottieAnimationHolder(binding.messageLottieView))
        binding.viewModel = timerViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // Before each rebind, a delayed transition begins on the root, so layout changes caused by
        // bound values animate. This assumes the root view is a ViewGroup.
        binding.addOnRebindCallback(object : OnRebindCallback<ViewDataBinding>() {
            override fun onPreBind(binding: ViewDataBinding?): Boolean {
                TransitionManager.beginDelayedTransition(binding!!.root as ViewGroup)
                return super.onPreBind(binding)
            }
        })
        // Loops the animation forever, playing it forward and then backward. The safe call skips
        // it if viewState is null.
        binding.viewState?.play {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            repeatCount = LottieDrawable.INFINITE
            repeatMode = LottieDrawable.REVERSE
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Writes false, the value the loading observer writes while loading is true, so the flow's
        // shared flag does not stay true after this screen leaves the foreground.
        flowViewModel.loadingState.setValue(false)
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen(eventTracker, requireActivity(), ScreenNames.Activation.ActivationSteps.smsLinkVerification)
        // Restores the flag on return. It is true unless loading is exactly true, so a loading
        // state with no value yet also gives true.
        flowViewModel.loadingState.setValue(viewModel.observeLoadingState().value != true)
    }

    override fun onStart() {
        super.onStart()

        // The countdown restarts on every start, using the remaining time stored in the view
        // model.
        refreshTimer()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.factorInfo = sharedModel

        // The intent that opened this screen through the navigation deep link
        val fromNativeIntent: Intent? = arguments?.let { arg ->
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                // This is the argument key under which Navigation stores the intent that opened a
                // deep link. API 33 and later use the typed getter.
                arg.getParcelable("android-support-nav:controller:deepLinkIntent", Intent::class.java)
            } else {
                // Older APIs use the untyped getter, and the cast turns any non-Intent value into
                // null.
                arg.getParcelable<Parcelable>("android-support-nav:controller:deepLinkIntent") as? Intent
            }
        }

        // Null when the screen was not opened through a deep link.
        viewModel.deepLinkUri = fromNativeIntent?.data

        viewModel.eventLiveData().observe(viewLifecycleOwner, EventObserver {
            when(it) {
                is SmsLinkVerificationResult.Success -> {
                    trackEvent(eventTracker, AnalyticsEvents.UserIdEvents.SmsLinkVerificationEvents.smsLinkValidated())
                    activateDeviceAndShowCertificate(it.data.certificate)
                }
                is SmsLinkVerificationResult.Error -> {
                    presentErrorMessage(it.ltError)
                }
                is SmsLinkVerificationResult.Idle -> {
                    onRefreshRequested()
                }
                is SmsLinkVerificationResult.LinkError -> {
                    showErrorDialog(it)
                }
            }
        })

        // Interaction is disabled while the link is being verified
        viewModel.observeLoadingState().observe(viewLifecycleOwner, Observer { loading ->
            flowViewModel.loadingState.setValue(!loading)
        })

        // Called last, after factorInfo and deepLinkUri are assigned, so setup can read both.
        viewModel.setup()
    }

    fun refreshTimer() {
        // With no persistent data the countdown starts at 0 remaining out of 1 second, so the
        // total is never 0.
        timerViewModel.startCountdown( viewModel.persistentData?.remainingSeconds ?: 0,
            viewModel.persistentData?.originalTimeFrameInSeconds ?: 1)
    }

    fun onRefreshRequested() {
        refreshTimer()
    }

    fun showErrorDialog(it: SmsLinkVerificationResult.LinkError) {
        // The failure is tracked with its error code before the dialog is built.
        trackEvent(eventTracker, AnalyticsEvents.UserIdEvents.SmsLinkVerificationEvents.smsLinkValidationFailed(it.error.code))
        ErrorDialog.Builder
            .newBuilder()
            .setContext(requireContext())
            .setLinkify(true)
            .setTitle(getString(it.error.titleId))
            .setMessage("${getString(it.error.messageId)} (${getString(R.string.error_code_format, it.error.code)})")
            .setPositiveListener {
                // The positive action does nothing unless UrlValidator accepts the link's uri.
                if (!UrlValidator.isTrusted(it.uri)) {
                    return@setPositiveListener
                }

                val customTabsIntent = CustomTabsIntent.Builder().apply {
                    setShowTitle(true)
                    setUrlBarHidingEnabled(false)
                }.build().apply {
                    // With a null package list, this returns a browser package that supports
                    // Custom Tabs, or null. When it is null, no package is set and the intent
                    // resolves as usual.
                    val packageName: String? = CustomTabsClient.getPackageName(requireContext(), null)
                    packageName?.let {
                        this.intent.setPackage(it)
                    }
                }
                customTabsIntent.launchUrl(requireContext(), it.uri)
                // After opening the link, the flow state is reset only if the device is not yet
                // activated.
                if (!viewModel.isActivated()) {
                    flowViewModel.resetState()
                }
            }.build()
    }
}
