package com.sydaren.mobile.impl

/** The rule of one form field: a pattern the typed text must contain. */
class ValidatorConfig(val regex: String)

/** The pattern of a field's rule, as the regex validators read it. */
fun PinConfigRules.regexOf(config: ValidatorConfig): String = config.regex

fun PinConfigRules.regexFor(config: ValidatorConfig): String = config.regex
