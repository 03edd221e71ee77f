/*
 * Serves as a validator by calling the inherited two-argument matches with true.
 */
package com.sydaren.mobile.impl

@Keep2
class TextValidator : PatternMatcher(), CountDownState.Validator {
    override fun matches(value: String): Boolean {
        return matches(value, true)
    }
}
