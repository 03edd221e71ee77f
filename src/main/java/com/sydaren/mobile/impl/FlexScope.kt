/*
 * Declares two Modifier extensions, weight and align, usable only inside this scope.
 */
package com.sydaren.mobile.impl

@ScopeMarker
@Stable
interface FlexScope {

    fun Modifier.weight(
        weight: Float,
        fill: Boolean = true
    ): Modifier

    fun Modifier.align(
        alignment: Alignments.Alignment
    ): Modifier
}
