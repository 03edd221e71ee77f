/*
 * Mutable holder of one nullable string whose equality, hash and text form all depend only on
 * value.
 */
package com.sydaren.mobile.impl

@Keep
public class StringValueHolder2 {
    public var value: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValueHolder2) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0 through Kotlin's nullable hashCode extension.
        return value.hashCode()
    }

    override fun toString(): String {
        return StringTable.instance.lookup(38448) + value + StringTable.instance.lookup(38449)
    }

}
