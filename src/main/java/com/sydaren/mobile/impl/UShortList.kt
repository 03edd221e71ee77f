/*
 * Presents a UShortArray as a random-access list without copying it; because elements is a var,
 * swapping the array changes the list's contents and size. Index searches compare raw 16-bit
 * values.
 */
package com.sydaren.mobile.impl

import java.util.RandomAccess

class UShortList(var elements: UShortArray) : AbstractList2<UShort>(), RandomAccess {
    override val size: Int
        get() = elements.size

    override fun isEmpty(): Boolean =
        elements.isEmpty()

    override fun contains(element: UShort): Boolean =
        elements.contains(element)

    override fun get(index: Int): UShort =
        elements[index]

    override fun indexOf(element: UShort): Int =
        elements.asShortArray().indexOf(element.toShort())

    override fun lastIndexOf(element: UShort): Int =
        elements.asShortArray().lastIndexOf(element.toShort())
}
