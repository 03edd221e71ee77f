/*
 * Answers each of the four inset queries by forwarding it to whatever EdgeInsets the delegate
 * holder contains at the moment of the call. A later change to the holder's value therefore shows
 * up in the next query.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Stable

/**
 * Edge insets that forward every query to the insets held by [delegate].
 */
@ExperimentalLayoutMarker
@Stable
class DelegatedIntrinsicMeasure : EdgeInsets {
    lateinit var delegate: MutableValueHolder

    public override fun top(density: UnitConverter): Int =
        resolvePolicy().top(density)

    public override fun right(density: UnitConverter, layoutDirection: LayoutDirection): Int =
        resolvePolicy().right(density, layoutDirection)

    public override fun bottom(density: UnitConverter): Int =
        resolvePolicy().bottom(density)

    public override fun left(density: UnitConverter, layoutDirection: LayoutDirection): Int =
        resolvePolicy().left(density, layoutDirection)

    /**
     * The cast throws if the holder does not contain an EdgeInsets. Reading delegate before it is
     * assigned throws as well.
     */
    fun resolvePolicy(): EdgeInsets = delegate.value as EdgeInsets
}
