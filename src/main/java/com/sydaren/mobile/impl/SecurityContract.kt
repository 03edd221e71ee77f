package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment

/** The host of the security screen's passcode-to-PIN step ([AuthFragment]). */
interface SecurityContract {
    /** The migration state the step works on. */
    fun getViewModel(): PincodeMigrationViewModel

    /** How the step started from [fragment] ended. */
    fun onFragmentResult(fragment: Fragment, result: SecurityResult)
}

/** How the passcode-to-PIN step ended. */
enum class SecurityResult { Success, Cancel, Error }
