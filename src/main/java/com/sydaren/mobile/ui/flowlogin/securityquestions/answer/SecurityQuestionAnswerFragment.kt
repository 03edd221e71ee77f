/*
 * Shows the form for answering a security question and reacts to its view model's state flow.
 * Dependencies are injected in onCreate, and the data-bound layout is inflated in onCreateView.
 * The flow is collected while the view is at least STARTED, and its errors and events are routed
 * to an error message, to navigation, or to one of two overlays. Before either overlay is shown,
 * both are dismissed, so only the newest one stays open.
 */
package com.sydaren.mobile.ui.flowlogin.securityquestions.answer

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
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.impl.AbstractPasswordFormBinding
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.ConfirmResetBottomSheet
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.impl.SecureKeyboardController
import com.sydaren.mobile.impl.SecurityQuestionAnswerFragmentArgs
import com.sydaren.mobile.impl.SecurityQuestionListFragment
import com.sydaren.mobile.impl.autoCleanedBinding
import com.sydaren.mobile.impl.handleEvents
import com.sydaren.mobile.impl.handleErrors
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

@Keep2
class SecurityQuestionAnswerFragment : LoginFlowBaseFragment() {

    /**
     * Supplies loginFlowData, which is forwarded on navigation, and securityQuestionParams, which
     * is passed to viewModel.setup.
     */
    private val args: SecurityQuestionAnswerFragmentArgs by navArgs()

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Returns the injected factory, so it has a value only after injection in onCreate has run.
     */
    override fun createViewModelFactory() = viewModelFactory

    /**
     * Created lazily with the injected factory. It is first read in onCreateView, which runs after
     * injection.
     */
    private val viewModel: SecurityQuestionAnswerViewModel by viewModels { viewModelFactory }

    private var binding: AbstractPasswordFormBinding? by autoCleanedBinding()

    /**
     * Holds the reset confirmation sheet currently shown, if any, so a later event can dismiss it.
     */
    private var bottomSheet: ConfirmResetBottomSheet? = null

    /**
     * Holds the question list dialog currently shown, if any, so a later event can dismiss it.
     */
    private var listDialog: SecurityQuestionListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.injectSecurityQuestionAnswer(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<AbstractPasswordFormBinding>(
                inflater,
                Resources2.LayoutIds.fragment_security_question_answer,
                container,
                false
        )
        // Lets bound observable data follow the view's lifecycle rather than the fragment's.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.setUiState(viewModel)
        // The controller is attached to the token, new-password and confirm-password inputs. run
        // returns the controller itself, and that is what is bound as the view state.
        binding?.setViewState(SecureKeyboardController(requireActivity()).run {
            attachEditTexts(
                    binding!!.tokenInput,
                    binding!!.newPasswordInput,
                    binding!!.confirmPasswordInput
            )
            this
        })
        return binding!!.root
    }

    /**
     * Screen tracking runs on every resume, not only the first time the screen is shown.
     */
    override fun onResume() {
        super.onResume()
        ScreenTracker.track(eventTracker, requireActivity(), ScreenNames.Activation.ChallengeQuestions.list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // events are handled only while visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state
                        .handleErrors(viewModel) { presentErrorMessage(it.error) }
                        .handleEvents(viewModel) {
                            when (it) {
                                is SecurityQuestionAnswerAction.Verified -> {
                                    // A verified answer moves on to naming the device, carrying
                                    // the login flow data forward.
                                    findNavController().navigate(
                                            SecurityQuestionAnswerFragmentDirections.actionToDeviceName(args.loginFlowData)
                                    )
                                }
                                is SecurityQuestionAnswerAction.QuestionList -> {
                                    // Both overlays are dismissed before a new list dialog is
                                    // created, so a list event replaces whatever was open.
                                    bottomSheet?.dismiss()
                                    listDialog?.dismiss()
                                    listDialog = SecurityQuestionListFragment
                                            .newInstance(it.questions, viewModel)
                                            .apply {
                                                show(
                                                        this@SecurityQuestionAnswerFragment.parentFragmentManager,
                                                        SecurityQuestionListFragment.getTag()
                                                )
                                            }
                                }
                                is SecurityQuestionAnswerAction.Reset -> {
                                    // Same replacement rule as for the list: any open overlay is
                                    // dismissed before the reset sheet is shown.
                                    bottomSheet?.dismiss()
                                    listDialog?.dismiss()
                                    bottomSheet = ConfirmResetBottomSheet.newInstance(viewModel).apply {
                                        show(
                                                this@SecurityQuestionAnswerFragment.parentFragmentManager,
                                                ConfirmResetBottomSheet.tag
                                        )
                                    }
                                }
                            }
                        }
                        // Events are handled by the operators above; collecting only keeps the flow running.
                        .collect { }
            }
        }

        // Hands the question parameters to the view model as a list, each time the view is
        // created.
        viewModel.setup(args.securityQuestionParams.toList())
    }

    override val networkActionContext: CallViewContext
        get() = CallViewContext.SECURITY_QUESTIONS

    override val backStyle = NavigationAction.CONFIRM_RESET

    var anchorView: View? = null
}
