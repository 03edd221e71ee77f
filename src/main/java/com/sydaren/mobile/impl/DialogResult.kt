package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment

/** How a dialog opened over a screen (the signing sheet's prompts) ended. */
enum class DialogResult {
    Success,
    Cancel,
    Error,
}

/** Receives how a dialog opened from [fragment]'s screen ended. */
fun interface DialogResultListener {
    fun onDialogResult(fragment: Fragment, result: DialogResult)
}
