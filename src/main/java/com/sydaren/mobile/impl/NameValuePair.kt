/*
 * Holds a name and a nullable value, and two pairs are equal only when both their names and their
 * values are equal.
 */
package com.sydaren.mobile.impl

@Keep2
class NameValuePair(
    val name: String,
    val value: Any?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NameValuePair) return false
        if (name != other.name) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // A null value hashes as 0, which keeps this consistent with equals treating two null
        // values as equal.
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return dch.aa.b(2410) + name + dch.aa.b(2411) + value + ")"
    }
}
