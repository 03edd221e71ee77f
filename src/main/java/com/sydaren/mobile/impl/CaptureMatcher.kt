/*
 * Checks an element input by passing its ElementTargets and a default matcher from MatcherFactory
 * to MatchEvaluator.
 */
package com.sydaren.mobile.impl

object CaptureMatcher {
    fun matches(input: ElementInput): Boolean {
        return MatchEvaluator
            .evaluate(
                MatcherFactory.create(MatchKey.DEFAULT, false, true, false, 4, null),
                ElementTargets.of(input),
                (null as MatchConfig.Options.Default).value
            )
    }
}
