/*
 * Inline wrapper around one Long whose toString ends with raw and ")".
 */
package com.sydaren.mobile.impl

@ValueClassMarker
@JvmInline
value class PackedLong(val raw: Long) {
    override fun toString(): String = StringTable.StringDecoder.decode(23756) + raw + ")"
}
