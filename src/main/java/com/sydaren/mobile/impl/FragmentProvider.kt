/*
 * Returns an assigned fragment; invoking it before assignment throws.
 */
package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment

internal class FragmentProvider : () -> Fragment {
    lateinit var fragment: Fragment
    override fun invoke() :  Fragment{
        return fragment;
    }
}
