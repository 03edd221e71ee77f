/*
 * Installs the secure keyboard on an activity's edit fields. Open and close show or hide it on
 * that same activity.
 */
package com.sydaren.mobile.impl

import android.app.Activity
import android.widget.EditText
import com.sydaren.securekeyboard.SecureKeyboardView

internal class SecureKeyboardController(
    private val activity: Activity,
    private val autoCloseOnTouchOutside: Boolean = true
) : ErrorState {
    fun attachEditTexts(vararg editTexts: EditText) {
        // The autoCloseOnTouchOutside flag fixed at construction is passed to every install.
        SecureKeyboardView.install(activity, autoCloseOnTouchOutside, *editTexts)
    }
    
    override fun open() {
        SecureKeyboardView.showOn(activity)
    }
    
    override fun close() {
        SecureKeyboardView.hideOn(activity)
    }
}
