package com.sydaren.mobile.impl

import java.util.regex.Pattern

/** The password rules of the backend: the pattern a new login password must match whole. */
object ApiSettings {
    /** 6 to 10 characters: digits, ASCII letters and ASCII punctuation. */
    const val passwordRules = "^[0-9a-zA-Z\\[\\]!\"#$%&'()*+-.\\/:;<=>?@^_`{|~},\\\\]{6,10}$"
}

/** The backend's settings, as the password screen reads them from the API configuration. */
val LTApiConfiguration.settings: ApiSettings get() = ApiSettings

/** Checks a new password against the backend's [rules]. */
class PasswordPolicy(@Suppress("unused") config: AppConfig, rules: String) : CountDownState.Validator {
    private val pattern: Pattern = Pattern.compile(rules)

    override fun matches(value: String): Boolean = pattern.matcher(value).matches()
}
