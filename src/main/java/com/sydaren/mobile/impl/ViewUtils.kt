package com.sydaren.mobile.impl

import android.view.View

/** What a view does on its own when it is used. */
object ViewUtils {
    /** A key press answers with one short haptic tick. */
    fun handleClick(view: View) {
        view.performDefaultHaptic()
    }
}
