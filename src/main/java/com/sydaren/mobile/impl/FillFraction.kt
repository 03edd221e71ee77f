/*
 * Mutable holder for one cross-axis fill fraction, with data-class equality and copy.
 */
package com.sydaren.mobile.impl

@Keep2
data class FillFraction(
    var fillCrossAxisFraction: Float
) {
    override fun toString(): String = dch.aa.b(41533) + fillCrossAxisFraction + ")"
}
