package com.sydaren.mobile.impl

/**
 * Matches only the [VisibilityState.Visible] state.
 */
private object VisibleStateFilter : (VisibilityState) -> Boolean {
    override fun invoke(state: VisibilityState): Boolean {
        // Any state other than Visible yields false.
        return state == VisibilityState.Visible
    }
}
