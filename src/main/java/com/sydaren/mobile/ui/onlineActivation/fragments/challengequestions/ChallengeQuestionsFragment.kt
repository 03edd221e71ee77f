/*
 * Runs the challenge-question step of online activation and hands the outcome to the host
 * activity. newInstance packs the activation data and the questions into arguments, and onCreate
 * passes them to the view model through restoreState. onCreate then observes the model's one-shot
 * events, its question list and its row moves before calling loadQuestions. ConfirmationRequired
 * opens a confirmation sheet with this fragment as its listener, and confirming calls sendAnswers.
 * Completed and both failure events go to the activity's ChallengeQuestionsListener. onAttach
 * fails if the activity does not implement it.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.challengequestions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.ChallengeQuestion
import com.sydaren.mobile.impl.AccessibilityUtils
import com.sydaren.mobile.impl.AnalyticsEvent
import com.sydaren.mobile.impl.AnalyticsLogger
import com.sydaren.mobile.impl.AnalyticsTracker
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.AuthPromptHelper
import com.sydaren.mobile.impl.AuthPromptOptions
import com.sydaren.mobile.impl.AutoClearedValues
import com.sydaren.mobile.impl.ChallengeQuestionsAdapter
import com.sydaren.mobile.impl.ChallengeQuestionsEvent
import com.sydaren.mobile.impl.FragmentChallengeQuestionsBinding
import com.sydaren.mobile.impl.LiveDataObservers
import com.sydaren.mobile.impl.OvershootItemAnimator
import com.sydaren.mobile.impl.TextFieldValidator
import javax.inject.Inject
import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.impl.oe0
import com.sydaren.mobile.impl.tz
import lyfcvhmk.x

class ChallengeQuestionsFragment : Fragment(), ChallengeQuestionConfirmationSheetFragment.ConfirmationSheetListener {

    interface ChallengeQuestionsListener {
        fun onSuccess()
        fun onError(error: ApiError)
    }

    companion object ChallengeQuestionsFactory {
        @JvmStatic
        fun newInstance(data: ActivationData, list: List<ChallengeQuestion>): ChallengeQuestionsFragment {
            return ChallengeQuestionsFragment().also {
                // The whole arguments bundle is later handed to model.restoreState in onCreate.
                it.arguments = tz.a(x.a(33688) to data, x.a(33689) to list)
            }
        }
    }

    @Inject lateinit var screenTracker: AnalyticsTracker
    @Inject lateinit var viewModelFactory: oe0.b
    /**
     * viewModels reads viewModelFactory only on first access, so injection in onCreate must happen
     * before model is touched.
     */
    private val model: Model by viewModels { viewModelFactory }

    private lateinit var listener: ChallengeQuestionsListener

    private var binding: FragmentChallengeQuestionsBinding by AutoClearedValues.autoCleared(this)

    /**
     * Tracks the sheet currently shown so that a new request, confirm or cancel can dismiss it.
     */
    private var confirmationSheet: ChallengeQuestionConfirmationSheetFragment? = null

    /**
     * Created on first use and kept for the fragment's life, so the same adapter is reattached
     * when the view is recreated.
     */
    private val adapter by lazy { ChallengeQuestionsAdapter(model) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time rather than later, when listener would be read uninitialised.
        if (context !is ChallengeQuestionsListener) {
            throw RuntimeException(context.toString() + x.a(40694))
        } else {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before model.restoreState below, since resolving model needs the injected
        // factory.
        SydaRenApp.getComponent(requireContext()).inject(this)

        super.onCreate(savedInstanceState)

        model.restoreState(arguments)
        // Observed with the fragment as owner, not the view lifecycle, so it is registered once
        // per fragment instance and survives view recreation.
        model.events.observe(this@ChallengeQuestionsFragment, { event ->
            if (event == null) return@observe
            // Consume the event so it is not handled twice
            model.events.o(null)

            when (event) {
                is ChallengeQuestionsEvent.Completed -> listener.onSuccess()
                is ChallengeQuestionsEvent.ApiFailure -> listener.onError(event.error)
                is ChallengeQuestionsEvent.ServerFailure -> listener.onError(event.error)
                is ChallengeQuestionsEvent.ConfirmationRequired -> {
                    // Closes any earlier sheet so that only one is open and tracked at a time.
                    confirmationSheet?.dismiss()

                    val sheet = ChallengeQuestionConfirmationSheetFragment.newInstance(event.answers, this)
                    sheet.show(parentFragmentManager, ChallengeQuestionConfirmationSheetFragment.TAG)
                    confirmationSheet = sheet
                }
            }
        })

        // Any change to the question list redraws every row.
        LiveDataObservers.observe(model.questions, this) { adapter.notifyDataSetChanged() }
        // Each move is a pair of positions: for the pair (3, 0), row 3 animates to the top and the
        // list scrolls to position 0 so the moved row stays visible.
        LiveDataObservers.observe(model.moves, this) {
            adapter.notifyItemMoved(it.first, it.second)
            binding.questionsList.scrollToPosition(it.second)
        }

        // Called after all observers are registered so that the first emissions reach them.
        model.loadQuestions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        binding = DataBindingUtil.g(inflater, R.layout.fragment_challenge_questions, container, false)

        // The validator watches the answer field and is exposed to the layout through the binding.
        binding.validator = TextFieldValidator(requireActivity()).apply { addFields(binding.answerField) }
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = model

        binding.questionsList.layoutManager = LinearLayoutManager(context)
        binding.questionsList.adapter = adapter
        val itemAnimator = OvershootItemAnimator(OvershootInterpolator(1.0f))
        itemAnimator.w(333)
        itemAnimator.A(100)
        itemAnimator.z(333)
        itemAnimator.x(100)
        binding.questionsList.itemAnimator = itemAnimator

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onConfirm() {
        confirmationSheet?.dismiss()
        // The sheet is dismissed before submitting, so a sheet cannot stay open while the answers
        // are sent.
        model.sendAnswers()
    }

    override fun onCancel() {
        confirmationSheet?.dismiss()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the prompt and the screen log repeat each time the fragment
        // returns to the foreground.
        AuthPromptHelper.show(screenTracker, requireActivity(), AuthPromptOptions.Defaults.create())
        AnalyticsLogger.log(screenTracker, AnalyticsEvent.Screen.create())

        // Reports the error field as a screen change only when accessibility is enabled.
        binding.errorField.run {
            if (AccessibilityUtils.isAccessibilityEnabled(this@ChallengeQuestionsFragment)) {
                AccessibilityUtils.accessibilityScreenChanged(this)
            }
        }
    }
}
