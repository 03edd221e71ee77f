/*
 * Wraps a suspending predicate and returns its negation for each argument.
 */
package com.sydaren.mobile.impl

internal class NegatedSuspendPredicate<S>(private val lambda: suspend (S) -> Boolean) {
    suspend operator fun invoke(it: S): Boolean = !lambda(it)
}
