/*
 * Shows a list of security challenge questions in an expandable bottom sheet rendered with
 * Compose, and reports the picked question or a cancellation to a listener. newInstance puts the
 * question list in the fragment arguments and keeps the listener in a plain field. onCreate
 * injects dependencies and loads the list into the view model, and onCreateView builds the screen
 * from the same arguments. Selection, back click and cancellation each notify the listener, if one
 * is set, and close the sheet.
 */
package com.sydaren.mobile.impl

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.api.generated.models.LTChallengeQuestion
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import com.sydaren.mobile.ui.flowlogin.securityquestions.list.SecurityQuestionListObj
import com.sydaren.mobile.ui.flowlogin.securityquestions.list.SecurityQuestionListViewModel
import javax.inject.Inject

class SecurityQuestionListFragment : ExpandableBottomSheetFragment() {

    companion object {
        private val TAG = SecurityQuestionListFragment::class.java.simpleName
        fun getTag() = TAG

        fun newInstance(
            questions: SecurityQuestionListObj,
            listener: SecurityQuestionModel,
        ): SecurityQuestionListFragment {
            return SecurityQuestionListFragment().apply {
                // Only the question list goes into the arguments. The listener lives in a field,
                // so a fragment that the system recreates from its arguments has no listener.
                arguments = bundleOf().also { it.questions = questions }
                this.listener = listener
            }
        }

        /**
         * Arguments-backed property with a null default. Before API 33 (TIRAMISU) the untyped
         * getParcelable result is cast with as?, so a stored value of another type reads as null
         * instead of throwing.
         */
        private var Bundle.questions: SecurityQuestionListObj? by BundleArgument(
            null,
            { bundle, key ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(key, SecurityQuestionListObj::class.java)
                } else {
                    bundle.getParcelable<Parcelable>(key) as? SecurityQuestionListObj
                }
            },
            { bundle, key, value -> bundle.putParcelable(key, value) },
        )
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var eventTracker: EventTracker

    /**
     * Created lazily through the injected factory, so it must not be read before the injection in
     * onCreate has run.
     */
    private val viewModel by viewModels<SecurityQuestionListViewModel> { viewModelFactory }

    private var listener: SecurityQuestionModel? = null

    private fun onQuestionSelected(index: Int, question: LTChallengeQuestion) {
        // Passes on a new question that carries only the code and label, together with the
        // zero-based position taken from the list object's questionIndex.
        listener?.onQuestionSelected(
            LTChallengeQuestion(question.code, question.label),
            index
        )
        dismiss()
    }

    private fun onCancelled() {
        listener?.onDismiss()
        dismiss()
    }

    /**
     * Reached when the dialog is cancelled, for example by a back press or an outside tap, while
     * the sheet is already closing, so only the listener is told. An explicit dismiss() does not
     * pass through here, so onCancelled and onQuestionSelected do not notify twice.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The injection that follows throws if the host activity is not a LoginFlowActivity. It
        // must come before the first read of viewModel.
        super.onCreate(savedInstanceState)
        (activity as LoginFlowActivity).loginDaggerComponent.injectCommonFragment(this)

        val questions = arguments?.questions

        // Without arguments the view model is not filled; onCreateView then closes the sheet.
        if (questions != null) {
            viewModel.setQuestions(questions)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val questions = arguments?.questions

        // A missing question list or listener, as after recreation, closes the sheet at once and
        // returns an empty view, because the screen needs both.
        if (questions == null || listener == null) {
            dismiss()
            return ComposeView(requireContext())
        }

        return ComposeView(requireContext()).apply {

            // The position is zero-based, so a questionIndex of 0 is shown as question 1, while 0
            // is what goes back to the listener.
            val childIndex = questions.questionIndex

            // Keeps the composition until the view tree's lifecycle owner is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                AppTheme {
                    SecurityQuestionListScreen(
                        vm = viewModel,
                        questionNumber = childIndex + 1,
                        onItemSelected = { question ->
                            onQuestionSelected(
                                childIndex,
                                question
                            )
                        },
                        onBackClick = ::onCancelled,
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the sheet records the screen again.
        eventTracker.trackScreen(
            this.requireActivity(),
            ScreenNames.Activation.ActivationSteps.challengeQuestList
        )
    }
}
