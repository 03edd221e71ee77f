package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment

/** The sharing selection screen, as the dialogs it opens tell it that they were dismissed or closed the flow. */
interface TransactionSignView {
    fun onDialogDismissed(fragment: Fragment)

    fun onDialogClosed(fragment: Fragment)
}
