/*
 * Wraps an Int as an inline value; toString looks up a separate string for each of 0, 1 and 2, and
 * one shared string for any other value.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.JvmInline

@JvmInline
@StabilityInferred
@ValueClassMarker
value class IntEnumValue(val value: Int) {

    override fun toString(): String = when (this) {
        Zero -> StringLookup.decode(46319)
        One -> StringLookup.decode(46320)
        Two -> StringLookup.decode(46321)
        else -> StringLookup.decode(46322)
    }

    companion object {
        val Zero = IntEnumValue(0)
        val One = IntEnumValue(1)
        val Two = IntEnumValue(2)
    }
}
