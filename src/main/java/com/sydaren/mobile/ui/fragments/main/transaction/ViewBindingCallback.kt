package com.sydaren.mobile.ui.fragments.main.transaction

import android.view.ViewGroup

import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import androidx.transition.TransitionManager

/**
 * Animates the root's layout changes on every bind. The root must be a ViewGroup, or the cast
 * throws.
 */
class ViewBindingCallback : OnRebindCallback<ViewDataBinding>() {
    override fun onPreBind(binding: ViewDataBinding): Boolean {
        binding.root.let {
            TransitionManager.beginDelayedTransition(it as ViewGroup)
        }
        return super.onPreBind(binding)
    }
}
