package com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp

import androidx.fragment.app.Fragment

import com.sydaren.mobile.impl.Function0
import com.sydaren.mobile.impl.Lambda

/**
 * Every call returns the same fragment instance.
 */
class FragmentSupplier(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
