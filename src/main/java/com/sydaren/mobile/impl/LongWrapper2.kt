/*
 * Wraps one Long inline; toString prints a looked-up prefix, the value, then ")".
 */
package com.sydaren.mobile.impl

@ValueClassMarker
@JvmInline
value class LongWrapper2(val value: Long)
{

    override fun toString(): String = StringTable.StringLookup.b(17799) + this.value + ")"

}
