package com.sydaren.mobile.impl

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.SydaRenMobile.R

/** The end of the offline activation: the user goes on to the app. */
class ActivationCompleteFragment : Fragment(R.layout.fragment_activation_complete) {

    interface Callbacks {
        fun onSuccess()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.button_continue).setOnClickListener { (requireActivity() as Callbacks).onSuccess() }
    }
}
