package com.sydaren.mobile.impl

/** The rule of one form field: a pattern the typed text must contain. */
class ValidatorConfig(val regex: String)

/** The same rule under the name the login form's validator takes. */
typealias ClientConfig = ValidatorConfig

/** The pattern of a field's rule, as the regex validators read it. */
fun PinConfigRules.regexOf(config: ValidatorConfig): String = config.regex

fun PinConfigRules.regexFor(config: ClientConfig): String = config.regex
