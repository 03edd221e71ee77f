/*
 * Checks strings against a regex built from a ValidatorConfig and compiled once per instance.
 */
package com.sydaren.mobile.impl

import java.util.regex.Pattern

@Keep2
class RegexValidator2(
    config: ValidatorConfig
) : CountDownState.Validator {
    private val pattern: Pattern = Pattern.compile(PinConfigRules.regexFor(config))

    /**
     * find() succeeds when any substring matches, so requiring the whole value to match depends on
     * anchors in the pattern.
     */
    override fun matches(value: String): Boolean = pattern.matcher(value).find()
}
