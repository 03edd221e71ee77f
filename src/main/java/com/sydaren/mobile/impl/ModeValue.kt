/*
 * Wraps an Int mode whose text is fixed for 0 and 1; any other value, for example 7, is appended
 * to a prefix and followed by ")".
 */
package com.sydaren.mobile.impl

@JvmInline
@LoginOptIn
internal value class ModeValue(private val bits: Int) {

    override fun toString(): String = when (this) {
        ModeValue(0) -> StringTable.StringLookup.decode(6403)
        ModeValue(1) -> StringTable.StringLookup.decode(6404)
        else -> StringTable.StringLookup.decode(6405) + bits + ")"
    }

    companion object
}
