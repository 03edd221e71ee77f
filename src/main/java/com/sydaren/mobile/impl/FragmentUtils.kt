/*
 * Tells whether any fragment held by the support fragment manager matches predicate, stopping at
 * the first match.
 */
package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.hasMatchingFragment(
    predicate: (Fragment) -> Boolean
): Boolean {
    val fragments = supportFragmentManager.fragments
    if (fragments.isNotEmpty()) {
        for (f in fragments) {
            if (predicate(f)) return true
        }
    }
    return false
}
