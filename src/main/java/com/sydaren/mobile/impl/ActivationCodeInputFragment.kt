package com.sydaren.mobile.impl

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.SydaRenMobile.R

/** Shows the code the user enters at the bank (the licence's device code, then the activation's code). */
open class ActivationCodeInputFragment : Fragment(R.layout.fragment_activation_code_input) {

    interface Callbacks {
        fun continueActivation()
        fun onCancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val callbacks = requireActivity() as Callbacks
        view.findViewById<TextView>(R.id.activation_code).text = requireArguments().getString(KEY_CODE)
        view.findViewById<View>(R.id.button_continue).setOnClickListener { callbacks.continueActivation() }
        view.findViewById<View>(R.id.button_cancel).setOnClickListener { callbacks.onCancel() }
    }

    companion object {
        private const val KEY_CODE = "activationCode"

        fun newInstance(activationCode: String) = ActivationCodeInputFragment().apply { arguments = bundleOf(KEY_CODE to activationCode) }
    }
}
