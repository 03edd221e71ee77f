/*
 * Resolves the back stack entry for destinationId from the fragment's NavController on every
 * invoke. The fragment must be assigned first, or the lateinit read throws.
 */
package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class FragmentNavDestinationProvider : () -> NavBackStackEntry {
    lateinit var fragment: Fragment
    var destinationId: Int = 0

    override fun invoke(): NavBackStackEntry {
        return this.fragment.findNavController().getBackStackEntry(destinationId)
    }
}
