package com.sydaren.mobile.impl

import android.content.Context
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.SydaRenMobile.R
import java.util.regex.Pattern

/** Checks a password field against the backend's rules (ApiSettings) as it is typed, and marks a breach. */
class PasswordRuler(private val context: Context) {
    private val rules = Pattern.compile(ApiSettings.passwordRules)

    fun attach(field: EditText) {
        field.doAfterTextChanged {
            val text = it?.toString().orEmpty()
            field.error = if (text.isEmpty() || rules.matcher(text).matches()) null else context.getString(R.string.error_password_requirements)
        }
    }
}
