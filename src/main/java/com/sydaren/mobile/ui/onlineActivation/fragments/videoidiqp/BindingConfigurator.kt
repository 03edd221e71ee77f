/*
 * Before each data-binding rebind, starts a delayed transition on the binding's root so the
 * rebind's view changes animate; the root must be a ViewGroup.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp

import android.view.ViewGroup

import android.transition.TransitionManager
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding


class BindingConfigurator: OnRebindCallback<ViewDataBinding>() {
    override fun onPreBind(binding: ViewDataBinding): Boolean {
        TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
        return super.onPreBind(binding)
    }
}
