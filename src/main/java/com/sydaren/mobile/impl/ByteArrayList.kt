/*
 * Presents a wrapped byte array as a random-access list of h6k elements, delegating every query to
 * helper calls on that array.
 */
package com.sydaren.mobile.impl

import java.util.RandomAccess

class ByteArrayList(private val bytes: ByteArray) : r3<h6k>(),
    RandomAccess {
    override val size: Int get() = i6k.m(bytes)

    override fun isEmpty(): Boolean = i6k.o(bytes)

    /**
     * Element-typed lookups unwrap the element with f() and reuse the byte-typed overloads below.
     */
    override fun contains(element: h6k): Boolean {
        return contains(element.f())
    }

    override fun get(index: Int): h6k = h6k.a(getByteAt(index))
    fun getByteAt(index: Int): Byte = i6k.k(bytes, index)

    fun contains(element: Byte): Boolean = i6k.h(bytes, element)

    override fun indexOf(element: h6k): Int {
        return indexOfByte(element.f())
    }

    fun indexOfByte(element: Byte): Int = pp0.v0(bytes, element)

    override fun lastIndexOf(element: h6k): Int {
        return lastIndexOfByte(element.f())
    }

    fun lastIndexOfByte(element: Byte): Int = pp0.L0(bytes, element)
}
