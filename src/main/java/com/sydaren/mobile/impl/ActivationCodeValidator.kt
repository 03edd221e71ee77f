package com.sydaren.mobile.impl

/**
 * An activation code as the bank sends it: letters and digits, in groups that may be separated by
 * dashes or spaces, [minLength] characters at least without the separators.
 */
class ActivationCodeValidator(private val minLength: Int = 6) : CountDownState.Validator {
    override fun matches(value: String): Boolean {
        val code = value.trim()
        return code.matches(Regex("[A-Za-z0-9]+([- ][A-Za-z0-9]+)*")) &&
            code.count { it.isLetterOrDigit() } >= minLength
    }
}
