/*
 * Provides a growable-list base for primitive doubles, where size marks how many leading entries
 * of the backing array are live. Equality, hashing and text output all read only those live
 * entries, so spare capacity never changes their results.
 */
package com.sydaren.mobile.impl

/**
 * Base for lists of primitive doubles stored in [elements]; only the first [size] entries are in use.
 */
sealed class DoubleArrayList(initialCapacity: Int) {
    /**
     * The capacity is elements.size, which can exceed size; entries at or past size are ignored by
     * every method here.
     */
    @JvmField
    var elements: DoubleArray

    @JvmField
    var size: Int

    init {
        // A capacity of 0 reuses EmptyDoubles instead of allocating a new array.
        elements = if (initialCapacity == 0) EmptyDoubles
        else DoubleArray(initialCapacity)
        size = 0
    }

    /**
     * Elements are written in index order with separator between them. When index reaches limit,
     * truncated is appended and the text is returned at once. With size 3 holding 1.0, 2.5 and 3.0
     * and limit 2, the output is the prefix, "1.0", separator, "2.5" and then truncated. The
     * default limit of -1 never matches an index, so nothing is cut.
     */
    fun joinToString(
        separator: CharSequence = StringCipher.Decoder.decode(14509),
        prefix: CharSequence = StringCipher.Decoder.decode(14510),
        postfix: CharSequence = StringCipher.Decoder.decode(14510),
        limit: Int = -1,
        truncated: CharSequence = StringCipher.Decoder.decode(14511),
    ): String {
        val builder = StringBuilder()
        builder.append(prefix)
        val content = elements
        for (index in 0 until size) {
            val element = content[index]
            if (index == limit) {
                builder.append(truncated)
                return builder.toString()
            }
            if (index != 0) {
                builder.append(separator)
            }
            builder.append(element)
        }
        builder.append(postfix)
        return builder.toString()
    }

    /**
     * Any DoubleArrayList subclass can be equal to this one. Lists with different capacities
     * compare equal when their sizes and live entries match.
     */
    public override fun equals(other: Any?): Boolean {
        if (other !is DoubleArrayList) return false
        if (other.size != size) return false
        val a = elements
        val b = other.elements
        for (index in 0 until size) {
            if (a[index] != b[index]) return false
        }

        return true
    }

    /**
     * Only live entries feed the hash, so two lists that are equal by equals also get the same
     * value.
     */
    public override fun hashCode(): Int {
        val a = elements
        var hashCode = 0
        for (index in 0 until size) {
            val element = a[index]
            val elementHashCode = element.hashCode()
            hashCode += 31 * elementHashCode
        }

        return hashCode
    }

    public override fun toString(): String = joinToString(prefix = "[", postfix = "]")

}
