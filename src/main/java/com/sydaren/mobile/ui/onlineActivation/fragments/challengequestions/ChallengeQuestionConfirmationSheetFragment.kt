/*
 * Shows a bottom sheet that lists question-and-answer pairs and reports the user's choice to a
 * ConfirmationSheetListener. newInstance stores the items and the listener in fields rather than
 * in the arguments bundle. A sheet built any other way keeps an empty list and a null listener.
 * onCreateView inflates the layout and gives the listener to the binding. It then attaches a
 * lazily built adapter over the items to a vertical RecyclerView with an overshoot item animator.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.challengequestions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.AutoClearedValues
import com.sydaren.mobile.impl.BaseBottomSheetDialogFragment
import com.sydaren.mobile.impl.ChallengeQuestionConfirmationAdapter
import com.sydaren.mobile.impl.FragmentChallengeQuestionsConfirmationBinding
import com.sydaren.mobile.impl.OvershootItemAnimator
import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.impl.tz

class ChallengeQuestionConfirmationSheetFragment : BaseBottomSheetDialogFragment() {

    /**
     * The host answers through these callbacks; ChallengeQuestionsFragment implements them to send
     * or drop the answers.
     */
    interface ConfirmationSheetListener {
        fun onConfirm()
        fun onCancel()
    }

    companion object ConfirmationSheetFactory {
        val TAG: String = ChallengeQuestionConfirmationSheetFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(list: List<Model.QuestionAnswer>, listener: ConfirmationSheetListener): ChallengeQuestionConfirmationSheetFragment {
            return ChallengeQuestionConfirmationSheetFragment().also {
                it.arguments = tz.a()
                // Must be set before the adapter is first read in onCreateView, because the lazy
                // adapter captures the list at that moment.
                it.items = list
                it.listener = listener
            }
        }
    }

    private var listener: ConfirmationSheetListener? = null

    private var items: List<Model.QuestionAnswer> = emptyList()

    /**
     * Delegated to AutoClearedValues with this fragment as owner; it is assigned first in
     * onCreateView, before any other read.
     */
    private var binding: FragmentChallengeQuestionsConfirmationBinding by AutoClearedValues.autoCleared(this)

    /**
     * Built once, on first access, and kept across view recreation, so a later change to items
     * does not reach it.
     */
    private val adapter by lazy { ChallengeQuestionConfirmationAdapter(items) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, container, bundle)

        binding = DataBindingUtil.g(inflater, R.layout.fragment_challenge_questions_confirmation, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Hands the listener to the layout's data binding; it is null when the sheet was not
        // created through newInstance.
        binding.listener = listener

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = this@ChallengeQuestionConfirmationSheetFragment.adapter
        val itemAnimator = OvershootItemAnimator(OvershootInterpolator(1.0f))
        itemAnimator.w(333)
        itemAnimator.A(100)
        itemAnimator.z(333)
        itemAnimator.x(100)
        binding.recyclerView.itemAnimator = itemAnimator

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
