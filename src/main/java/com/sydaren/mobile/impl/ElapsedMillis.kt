/*
 * Wraps a millisecond count as a value class; toString adds a closing parenthesis.
 */
package com.sydaren.mobile.impl

@Immutable
@JvmInline
internal value class ElapsedMillis(val value: Long) {
    override fun toString() = StringTable.decode(48509) + value + ")"
}
