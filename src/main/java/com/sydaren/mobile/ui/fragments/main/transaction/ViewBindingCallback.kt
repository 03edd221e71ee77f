package com.sydaren.mobile.ui.fragments.main.transaction

import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import com.sydaren.mobile.impl.BindingCallback
import com.sydaren.mobile.impl.ViewGroupFeedback

/**
 * Attaches ViewGroupFeedback to the root on every bind. The root must be a ViewGroup, or the cast
 * throws.
 */
class ViewBindingCallback : BindingCallback<ViewDataBinding>() {
    override fun onBind(binding: ViewDataBinding): Boolean {
        binding.root.let {
            ViewGroupFeedback.attach(it as ViewGroup)
        }
        return super.onBind(binding)
    }
}
