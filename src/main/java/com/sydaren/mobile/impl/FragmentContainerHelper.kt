/*
 * Holds a container id and a fragment manager, and offers helpers that clear a back stack, working
 * on the manager passed in rather than the stored one.
 */
package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

@KeepMarker
open class FragmentContainerHelper(

    val containerId: Int,
    val fragmentManager: FragmentManager

    ) {

    /**
     * popBackStack is asynchronous, so this only queues one pop per entry counted at the start.
     */
    fun popAllBackStack(fragmentManager: FragmentManager) : FragmentManager {

        val n = fragmentManager.backStackEntryCount

        for (i in 0 until n) {
            fragmentManager.popBackStack()
        }

        return fragmentManager
    }

    fun popFragment(fragmentManager: FragmentManager, tag: String) : Fragment? {

        var ret = fragmentManager.findFragmentByTag(tag)

        // The stack is cleared only when a fragment with the tag exists, and the lookup result,
        // possibly null, is returned either way.
        if (ret != null) {
            // pop all fragments from the stack
            popAllBackStack(fragmentManager)
        }

        return ret
    }
}
