/*
 * Compiles a pattern once from the PIN config; matches uses find, so any substring match passes.
 */
package com.sydaren.mobile.impl

import java.util.regex.Pattern

@Keep2
class RegexMatcher(config: PinConfig) : CountDownState.Validator {
    @JvmField
    val pattern: Pattern = Pattern.compile(PinConfigRules.regexOf(config))
    override fun matches(value: String): Boolean = pattern.matcher(value).find()
}
