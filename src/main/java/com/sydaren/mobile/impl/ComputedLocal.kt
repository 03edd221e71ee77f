package com.sydaren.mobile.impl

/**
 * Holds a [compute] function that derives the value from the given map.
 */
@ith
class ComputedLocal<T>(val compute: (myd) -> T) : pjk<T> {
    /**
     * Return the value of the [compute] lambda
     */
    override fun a(map: myd): T = compute(map)

    /**
     * Two instances are equal when their [compute] functions are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Type arguments are erased, so instances with different T but the same compute are equal.
        if (other !is ComputedLocal<*>) return false
        // Equality follows compute's own equals, which for most lambdas is identity.
        return compute == other.compute
    }

    /**
     * Same as hashCode of [compute]
     */
    override fun hashCode(): Int = compute.hashCode()

    /**
     * The text ends with ")" after compute's own toString.
     */
    override fun toString(): String = StringTable.StringLookup.b(
        24383,
    ) + compute + ")"
}
