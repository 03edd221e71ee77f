/*
 * Encodes a BooleanArray by writing each of its first size elements at its own index, and decodes
 * by passing each value read at an index to a builder made from the array.
 */
package com.sydaren.mobile.impl

object BooleanArraySerializer : cie<Boolean, BooleanArray, wk1>(Boolean.B()), ku9<BooleanArray> {
    override fun r(): BooleanArray = BooleanArray(0)
    override fun h(decoder: kq3, index: Int, builder: wk1, checkIndex: Boolean) { builder.e(decoder.w(descriptor, index)) }
    override fun BooleanArray.e(): Int = size
    override fun u(encoder: lq3, content: BooleanArray, size: Int) { repeat(size) { encoder.h(descriptor, it, content[it]) } }
    override fun BooleanArray.k(): wk1 = wk1(this)
}
