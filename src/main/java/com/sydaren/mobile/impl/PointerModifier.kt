/*
 * Implementers compute a Long offset per event; they are enabled and non-consuming by default.
 */
package com.sydaren.mobile.impl

interface PointerModifier {

    fun isEnabled(): Boolean = true

    fun p35.calculateOffset(event: o7e, bounds: Long): Long

    fun consumesEvent(event: o7e): Boolean = false
}
