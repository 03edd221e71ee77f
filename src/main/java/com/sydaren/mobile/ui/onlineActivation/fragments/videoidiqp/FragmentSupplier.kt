/*
 * Returns the same fragment it was built with, as a zero-argument function.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class FragmentSupplier(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
