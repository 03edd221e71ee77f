/*
 * Runs the challenge-questions step of the login flow: it shows the questions in a list, takes
 * answers through a secure keyboard, asks for confirmation in a bottom sheet, then submits. The
 * navigation arguments go to the view model through setParams, and then onStart is called. The
 * model's one-shot actions navigate to the device-name step, show an error, or open the
 * confirmation sheet. Changes to the answers redraw the whole list, while reorder pairs move a
 * single row. The fragment listens to the sheet, so confirming calls sendAnswers.
 */
package com.sydaren.mobile.ui.flowlogin.challengequestions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import com.sydaren.mobile.impl.AnalyticsTracker
import com.sydaren.mobile.impl.ChallengeAction
import com.sydaren.mobile.impl.ChallengeQuestionsAdapter
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.FragmentChallengeQuestionsBinding
import com.sydaren.mobile.impl.OvershootItemAnimator
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.SecureKeyboardController
import com.sydaren.mobile.impl.SecurityQuestionAnswerFragmentArgs
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.impl.isAccessibilityEnabled
import com.sydaren.mobile.impl.observeValue
import com.sydaren.mobile.impl.requestAccessibilityFocus
import com.sydaren.mobile.impl.trackScreen
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import com.sydaren.mobile.ui.flowlogin.securityquestions.answer.SecurityQuestionAnswerFragmentDirections
import javax.inject.Inject

/**
 * Acts as the confirmation sheet's listener, so the sheet's buttons reach onConfirm and onCancel
 * below.
 */
class ChallengeQuestionsFragment : LoginFlowBaseFragment(),
    ChallengeQuestionConfirmationSheetFragment.ConfirmationListener {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    override fun createViewModelFactory() = viewModelFactory

    private var binding: FragmentChallengeQuestionsBinding by autoCleared()

    /**
     * The factory producer reads viewModelFactory lazily, so the model must not be touched before
     * injection in onCreate.
     */
    private val model by viewModels<Model>(factoryProducer = { viewModelFactory })
    val args by navArgs<SecurityQuestionAnswerFragmentArgs>()

    /**
     * Held at fragment level, so the same adapter is reattached when the view is recreated.
     */
    private val adapter: ChallengeQuestionsAdapter by lazy {
        ChallengeQuestionsAdapter(model)
    }

    /**
     * Tracks the open sheet, so a new confirmation replaces it and the listener callbacks can
     * dismiss it.
     */
    private var confirmationSheet: ChallengeQuestionConfirmationSheetFragment? = null

    override val backStyle: LoginFlowBaseFragment.BackStyle = LoginFlowBaseFragment.BackStyle.CONFIRM_RESET

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_challenge_questions, container, false)

        // The secure keyboard is bound to the answer field and given to the layout as its
        // validator.
        binding.setValidator(SecureKeyboardController(requireActivity()).apply {
            attachEditTexts(binding.answerInput)
        })
        // Bound LiveData then follows the view's lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setModel(model)

        binding.questionList.layoutManager = LinearLayoutManager(context)
        binding.questionList.adapter = adapter
        // Adds and moves animate over 333 ms, removals and changes over 100 ms, with overshoot
        // tension 1.
        binding.questionList.itemAnimator = OvershootItemAnimator(OvershootInterpolator(1f)).apply {
            addDuration = 333
            removeDuration = 100
            moveDuration = 333
            changeDuration = 100
        }

        return binding
            .root
    }


    override fun onResume() {
        super.onResume()
        analyticsTracker.trackScreen(requireActivity(), ScreenNames.Activation.ChallengeQuestions.list)
        val title = binding.titleText
        // Screen-reader focus goes to the title on every resume, not only the first.
        if (isAccessibilityEnabled(this)) {
            requestAccessibilityFocus(title)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Parameters are set and observers are registered before onStart, so whatever onStart
        // emits is already being observed.
        model.setParams(args)
        model.events.observe(
            viewLifecycleOwner,
            EventObserver<ChallengeAction> {
                when (it) {
                    is ChallengeAction.NavigateNext -> {
                        // The login flow data passes through unchanged to the next destination.
                        val directions = SecurityQuestionAnswerFragmentDirections.actionToDeviceName(
                            args.loginFlowData
                        )
                        findNavController().navigate(directions)
                    }
                    is ChallengeAction.Error -> presentErrorMessage(it.error)
                    is ChallengeAction.ShowConfirmation -> {
                        // Dismissing any previous sheet keeps two confirmation sheets from
                        // stacking.
                        confirmationSheet?.dismiss()
                        val sheet =
                            ChallengeQuestionConfirmationSheetFragment.newInstance(it.answers, this)
                        sheet.show(
                            parentFragmentManager,
                            ChallengeQuestionConfirmationSheetFragment.TAG
                        )
                        confirmationSheet = sheet
                    }
                }
            }
        )

        model.answers.observeValue(viewLifecycleOwner) {
            // Any change to the answers redraws every row.
            adapter.notifyDataSetChanged()
        }
        model.reorderEvents.observeValue(viewLifecycleOwner) {
            // The pair is (from, to): for example, (3, 0) moves row 3 to the top and scrolls to
            // position 0 so the moved row stays visible.
            adapter.notifyItemMoved(it.first, it.second)
            binding.questionList.scrollToPosition(it.second)
        }

        model.onStart()
    }

    override fun onConfirm() {
        confirmationSheet?.dismiss()
        // The sheet is closed before submitting, so it does not stay on screen while the answers
        // are sent.
        model.sendAnswers()
    }

    override fun onCancel() {
        confirmationSheet?.dismiss()
    }

    /**
     * Tells the base fragment which network action context this screen belongs to.
     */
    override val networkActionContext: UserNetworkActionContext
        get() = UserNetworkActionContext.SECURITY_QUESTIONS

}
