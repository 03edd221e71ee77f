package com.sydaren.mobile.impl

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows a short message at the bottom of the screen that holds [view]. */
object MessagePresenter {
    @JvmStatic
    fun show(view: View, message: CharSequence) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }
}
