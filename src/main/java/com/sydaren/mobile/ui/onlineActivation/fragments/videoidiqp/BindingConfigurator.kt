package com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp

import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import com.sydaren.mobile.impl.RebindCallback
import com.sydaren.mobile.impl.ViewGroupUtils

class BindingConfigurator: RebindCallback<ViewDataBinding>() {
    override fun onPreBind(binding: ViewDataBinding?): Boolean {
        // Before every rebind the root view is prepared; a null binding or a root that is not a
        // ViewGroup throws.
        ViewGroupUtils.prepare(binding!!.root as ViewGroup)
        return super.onPreBind(binding)
    }
}
