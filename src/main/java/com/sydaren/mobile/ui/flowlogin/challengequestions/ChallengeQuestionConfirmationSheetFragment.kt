/*
 * Shows a dialog listing the challenge answers it was given and hands a confirm/cancel listener to
 * its layout binding. newInstance must be the entry point, because the fragment reads its answer
 * list and listener from instance fields rather than from arguments. onCreateView inflates the
 * layout, binds the listener and fills a RecyclerView with those answers.
 */
package com.sydaren.mobile.ui.flowlogin.challengequestions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.BaseDialogFragment
import com.sydaren.mobile.impl.ChallengeQuestionConfirmationAdapter
import com.sydaren.mobile.impl.FragmentChallengeQuestionConfirmationSheetBinding
import com.sydaren.mobile.impl.OvershootItemAnimator
import com.sydaren.mobile.impl.autoCleared
import kotlin.jvm.JvmStatic

class ChallengeQuestionConfirmationSheetFragment : BaseDialogFragment() {

    interface ConfirmationListener {
        fun onConfirm()
        fun onCancel()
    }

    companion object {

        val TAG: String = ChallengeQuestionConfirmationSheetFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(
            questionList: List<Model.ChallengeAnswer>,
            listener: ConfirmationListener
        ): ChallengeQuestionConfirmationSheetFragment {
            val fragment = ChallengeQuestionConfirmationSheetFragment()
            // Arguments is only an empty bundle; the answers and listener are assigned straight to
            // the new instance's fields and do not go into it.
            fragment.arguments = bundleOf()
            fragment.questions = questionList
            fragment.listener = listener
            return fragment
        }
    }

    /**
     * The binding is set in onCreateView; autoCleared is used so it is not held past the view it
     * belongs to.
     */
    private var binding: FragmentChallengeQuestionConfirmationSheetBinding by autoCleared()
    private var listener: ConfirmationListener? = null

    private var questions: List<Model.ChallengeAnswer> = emptyList()

    /**
     * The adapter is built on first access, which happens in onCreateView, so questions must
     * already be assigned by then; newInstance does that before the fragment is shown.
     */
    private val adapter: ChallengeQuestionConfirmationAdapter by lazy {
        ChallengeQuestionConfirmationAdapter(questions)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_challenge_questions_confirmation,
            container,
            false
        )

        binding.lifecycleOwner = viewLifecycleOwner

        // Confirm and cancel are wired from the layout through this listener; a null listener is
        // passed to the binding as is.
        binding.setListener(listener)

        binding.questionList.layoutManager = LinearLayoutManager(context)
        binding.questionList.adapter = adapter
        // Durations are in milliseconds: adds and moves take 333, removes and changes 100, with an
        // overshoot tension of 1.
        binding.questionList.itemAnimator = OvershootItemAnimator(OvershootInterpolator(1f)).apply {
            addDuration = 333
            removeDuration = 100
            moveDuration = 333
            changeDuration = 100
        }

        return binding
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
