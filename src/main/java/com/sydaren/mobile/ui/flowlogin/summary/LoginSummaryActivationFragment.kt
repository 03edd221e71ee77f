/*
 * Shows the activation summary screen at the end of the login flow. The view is a data-bound
 * layout whose five summary buttons are filled from navigation arguments. Its click handler's
 * continue action resets the activity-scoped activation view model. Dagger injection in onCreate
 * has to come first, because the view model factory and event tracker are lateinit and other
 * members read them later. Back navigation uses the FINISH style rather than a plain pop.
 */
package com.sydaren.mobile.ui.flowlogin.summary

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.sydaren.mobile.R
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment as BaseFragment
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment.BackStyle as NavigationAction
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep
import com.sydaren.mobile.impl.LoginSummaryActivationBinding
import com.sydaren.mobile.impl.LoginSummaryArgs
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.ui.flowlogin.ActivationViewModel
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity

@Keep
class LoginSummaryActivationFragment : BaseFragment() {

    var binding: LoginSummaryActivationBinding by autoCleared()
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var eventTracker: EventTracker
    private val summaryArgs by navArgs<LoginSummaryArgs>()
    /**
     * Scoped to the activity, so this shares one ActivationViewModel with other fragments in the
     * login flow. It is created lazily through viewModelFactory, which must already be injected by
     * the time it is first read.
     */
    private val activationViewModel: ActivationViewModel by activityViewModels { viewModelFactory }
    private var rootView: View? = null

    override val backStyle get() = NavigationAction.FINISH

    fun getRootViewOrNull(): View? = rootView

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory
    }

    /**
     * Injection runs before super.onCreate so viewModelFactory and eventTracker are set before
     * anything reads them, including createViewModelFactory. Reading either one before it is set
     * throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.injectLoginSummary(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment machinery adds the returned root view to
        // the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_login_summary_activation, container, false)
        // Each button gets its own field from LoginSummaryArgs, which navArgs reads from the
        // fragment's arguments bundle, so those arguments must exist before the view is created.
        binding.btnChallenge.setInfo(summaryArgs.challengeQuestionsFragment)
        binding.btnReference.setInfo(summaryArgs.operatorReferenceFragment)
        binding.btnApp.setInfo(summaryArgs.appFragment)
        binding.btnOtp.setInfo(summaryArgs.otpFragment)
        binding.btnMobileQtty.setInfo(summaryArgs.mobileQttyFragment)
        // The layout's bindings call onContinueClicked through this instance.
        binding.clickHandler = ClickHandler()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume so the title and the screen-tracking event repeat each time the screen
        // returns to the foreground.
        activity?.setTitle(R.string.activation_success_title)
        eventTracker.trackScreen(requireActivity(), ScreenNames.Activation.ChallengeQuestions.screen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override val networkActionContext get() = CallViewContext.ACTIVATED

    /**
     * Click handler for the summary fragment
     * Its instance is used during binding.
     */
    inner class ClickHandler {
        fun onContinueClicked() {
            // Continue does no navigation here; it only resets the shared activation state.
            activationViewModel.resetState()
        }
    }
}
