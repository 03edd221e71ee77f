/*
 * Divides nanoseconds by one million, truncating, so 2,999,999 ns reaches converter as 2.
 */
package com.sydaren.mobile.impl

class NanosToMillisConverter : Consumer3<Long, Any?> {
    lateinit var converter: Consumer3<Long, Any?>

    fun convert(nanos: Long) = converter.invoke(nanos / 1_000_000)

    override fun invoke(p1: Long): Any? = convert(p1)
}
