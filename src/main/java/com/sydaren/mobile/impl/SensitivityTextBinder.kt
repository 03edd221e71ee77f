/*
 * Binds a SensitivityLevelUI to TextViews. One method shows a High or Medium label; the other
 * shows the level's reason text.
 */
package com.sydaren.mobile.impl

import android.view.View
import android.widget.TextView
import com.sydaren.mobile.R
import com.sydaren.mobile.transaction.model.SensitivityLevelUI

object SensitivityTextBinder {
    /**
     * Set the sensitivity level to the given TextView
     */
    @JvmStatic
    fun setSensitivityLabel(textView: TextView, sensitivityLevel: SensitivityLevelUI?) {
        // Any other level, including null, maps to no resource, so the text is set to null.
        val stringRes = when (sensitivityLevel) {
            is SensitivityLevelUI.High -> R.string.sensitivity_high
            is SensitivityLevelUI.Medium -> R.string.sensitivity_medium
            else -> null
        }
        textView.text = stringRes?.let { textView.context.getString(it) }
    }

    /**
     * Set the sensitivity text information
     */
    @JvmStatic
    fun setSensitivityText(textView: TextView, sensitivityLevel: SensitivityLevelUI?) {
        val sensitivityText = sensitivityLevel?.reason
        textView.text = sensitivityText ?: ""
        // A null level or a blank reason gives GONE, while the text is still set to the reason or
        // to an empty string.
        textView.visibility = if (!sensitivityText.isNullOrBlank()) View.VISIBLE else View.GONE
    }

}
