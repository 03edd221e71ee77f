package com.sydaren.mobile.impl

/** Index of the child slot at the given [shift] level (5 bits per level). */
internal inline fun indexSegment(index: Int, shift: Int): Int = (index shr shift) and 31

/**
 * Every call returns the same SmallVector.Empty object.
 */
internal fun emptyVector(): PersistentVector<Nothing> = SmallVector.Empty

/** A 32-slot buffer holding [element] in its first slot. */
internal fun arrayOfElement(element: Any?): Array<Any?> =
    arrayOfNulls<Any?>(32).apply { this[0] = element }

/** Size rounded down to a multiple of 32, leaving the last element in the tail. */
internal fun tailOffset(vectorSize: Int): Int =
    ((vectorSize - 1) and 0x1f.inv())
