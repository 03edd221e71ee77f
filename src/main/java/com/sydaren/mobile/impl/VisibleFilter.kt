/*
 * Predicate that returns true only for VisibilityState.Visible and false for every other state.
 */
package com.sydaren.mobile.impl

private object VisibleFilter: UnaryFunction<VisibilityState, Boolean> {
    override fun invoke(v: VisibilityState): Boolean =
        v == VisibilityState.Visible
}
