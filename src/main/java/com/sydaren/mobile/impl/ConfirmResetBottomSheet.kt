package com.sydaren.mobile.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.SydaRenMobile.R
import com.sydaren.mobile.ui.flowlogin.securityquestions.answer.SecurityQuestionAnswerViewModel

/**
 * Tells that the security questions start again: the view model posts Reset once it has cleared
 * the answers (also when the step opens); the button closes the sheet.
 */
class ConfirmResetBottomSheet : BaseDialogFragment() {

    companion object {
        val tag: String = ConfirmResetBottomSheet::class.java.simpleName

        fun newInstance(listener: SecurityQuestionAnswerViewModel): ConfirmResetBottomSheet =
            ConfirmResetBottomSheet().apply { this.listener = listener }
    }

    private var listener: SecurityQuestionAnswerViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Rebuilt from its arguments after a process death it has no listener: it closes.
        val listener = listener ?: return View(requireContext()).also { dismiss() }
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.security_questions_reset_title) })
            addView(Button(context).apply {
                setText(R.string.security_questions_reset_confirm)
                setOnClickListener { dismiss() }
            })
        }
    }
}
