package com.sydaren.mobile.ui.onlineActivation.fragments.vtssecondtransaction

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.databinding.OnRebindCallback
import com.sydaren.mobile.impl.ViewGroupUtils

/**
 * Rebind callback used in the VTS second transaction form; hands the root view group to ViewGroupUtils before each bind.
 */
class BindingCallback : OnRebindCallback<ViewDataBinding?>() {
    override fun onPreBind(binding: ViewDataBinding?): Boolean {
        // The binding must be non-null and its root a ViewGroup; otherwise this throws before the
        // bind. The parent result decides whether the bind proceeds.
        ViewGroupUtils.prepare(binding!!.root as ViewGroup)
        return super.onPreBind(binding)
    }
}
