/*
 * Supplies the default ViewModel creation extras of the assigned fragment; reading them before
 * fragment is set throws.
 */
package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment

internal class FragmentExtrasLambda : () -> CreationExtras {

    lateinit var fragment: Fragment

    override fun invoke(): CreationExtras {
        return fragment.defaultViewModelCreationExtras
    }
}
