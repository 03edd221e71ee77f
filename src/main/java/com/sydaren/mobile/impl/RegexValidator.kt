package com.sydaren.mobile.impl

import java.util.regex.Pattern

/**
 * Regex validator
 *
 * This class checks values against a regex pattern taken from the
 * given configuration.
 *
 * @property pattern Compiled regex pattern
 */
@Keep2
class RegexValidator(config: ValidatorConfig) : CountDownState.Validator {
    /**
     * Regex pattern
     */
    @JvmField
    val pattern: Pattern = Pattern.compile(PinConfigRules.regexOf(config))

    /**
     * Checks whether the value contains a match of the pattern
     *
     * @param value Value to check
     * @return Validation status
     */
    override fun matches(value: String) = pattern.matcher(value).find()
}
