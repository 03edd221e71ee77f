package com.sydaren.mobile.impl

/**
 * Hash set using open addressing. Every slot has a control byte in [control], slots are
 * probed in groups of eight and the elements themselves are kept in [slots].
 */
sealed class ScatterSet<E> {
    @PublishedApi
    @JvmField
    internal var _size: Int = 0

    @PublishedApi
    @JvmField
    internal var _capacity: Int = 0

    @PublishedApi
    @JvmField
    internal var control: LongArray = h3g.a

    @PublishedApi
    @JvmField
    internal var slots: Array<Any?> = uy3.c

    /**
     * Capacity of the table, also used to mask probe indices.
     */
    val capacity: Int
        get() = _capacity

    /**
     * Number of elements in this set.
     */
    val size: Int
        get() = _size

    /**
     * Returns `true` if this set is empty.
     */
    val isEmpty: Boolean
        get() = _size == 0

    /**
     * Returns `true` if this set is not empty.
     */
    val isNotEmpty: Boolean
        get() = _size != 0

    /**
     * Indicates whether an element is in this collection.
     */
    operator fun contains(element: E): Boolean {
        // The multiply and the xor fold below spread the hash bits, so the low 7 bits and the
        // probe start both depend on the whole hash code.
        val hash = element.hashCode() * -862048943
        val scattered = hash xor (hash shl 16)
        // The low 7 bits are what a full slot keeps in its control byte, so they are compared
        // against all eight bytes of a group at once.
        val hash2 = scattered and 0x7F
        // The capacity is used as a bit mask, so it must be one less than a power of two for every
        // slot to be reachable.
        val probeMask = _capacity
        var index = (scattered ushr 7) and probeMask
        var probeOffset = 0

        while (true) {
            val control = control
            val groupStart = index shr 3
            val shift = (index and 7) shl 3
            // Reads the eight control bytes starting at index, spanning two longs if needed
            val group = ((control[groupStart + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (control[groupStart] ushr shift)
            // A byte of matches is zero exactly where the control byte equals hash2.
            val matches = (hash2 * 0x0101010101010101L) xor group
            // This zero-byte test can also flag a byte just above a true match. The slot equality
            // check below filters out those false hits.
            var m = matches.inv() and (matches - 0x0101010101010101L) and MaskedBits

            while (m != 0L) {
                // Each byte is 8 bits, so trailing zeros / 8 is the byte offset within the group.
                // The mask wraps it back to the start of the table.
                val slotIndex = ((m.countTrailingZeroBits() shr 3) + index) and probeMask
                if (slots[slotIndex] == element) {
                    return true
                }
                // clear the least significant bit set
                m = m and (m - 1)
            }

            // An empty slot in the group ends the probe sequence
            if ((group and (group.inv() shl 6) and MaskedBits) != 0L) {
                return false
            }

            // Offsets grow by 8 each round (8, 16, 24, …), so the start index moves by 8, then 24,
            // then 48 in total.
            probeOffset += 8
            index = (index + probeOffset) and probeMask
        }
    }

    /**
     * Iterates over every element stored in this set by invoking the specified
     * [block] lambda. Modification of the set's content while accessing it is not allowed.
     */
    inline fun forEach(block: (E) -> Unit) {
        val slots = slots
        forEachIndices { slot ->
            @Suppress("UNCHECKED_CAST")
            block(slots[slot] as E)
        }
    }

    /**
     * Returns a [String] representation of the content in this set.
     */
    override fun toString(): String = joinToString(prefix = "[", postfix = "]") {
        // An element that is this set itself prints as a fixed string instead of recursing
        // forever.
        if (it === this) dch.aa.b(15336) else it.toString()
    }

    /**
     * Returns the result of calling the `toString` function on each element in
     * this set and joining them using the specified char sequences separator and
     * postfix and the optional callback.
     *
     * The typical form of the returned string looks like this:
     * "`prefix``element #1``separator``element #2``separator``element #3``postfix`".
     * Once [limit] elements have been appended, [truncated] is appended and the string is
     * returned without [postfix].
     */
    fun joinToString(
        separator: CharSequence = dch.aa.b(26882),
        prefix: CharSequence = dch.aa.b(26883),
        postfix: CharSequence = dch.aa.b(26883),
        limit: Int = -1,
        truncated: CharSequence = dch.aa.b(26884),
        transform: ((E) -> CharSequence)? = null
    ): String {
        return buildString {
            append(prefix)
            var index = 0
            this@ScatterSet.forEach { element ->
                if (index == limit) {
                    append(truncated)
                    return@buildString
                }
                if (index != 0) {
                    append(separator)
                }
                if (transform == null) {
                    append(element)
                } else {
                    append(transform(element))
                }
                index++
            }
            append(postfix)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // Sets of equal size where every element here is contained in the other are equal.
        if (other !is ScatterSet<*> || other.size != size) return false
        @Suppress("UNCHECKED_CAST")
        val otherSet = other as ScatterSet<Any?>
        forEach {
            if (it !in otherSet) return false
        }
        return true
    }

    override fun hashCode(): Int {
        var hash = 31 * _capacity + _size
        forEach {
            // An element that is this set contributes 0, which avoids endless recursion.
            hash += if (it == this) 0 else it.hashCode()
        }
        return hash
    }

    /**
     * Iterates over all indices of slots containing a key in this set and invokes
     * [block] with this index.
     */
    inline fun forEachIndices(block: (Int) -> Unit) {
        val control = control
        // The last long of control is never scanned as a group.
        val lastIndex = control.size - 2

        for (i in 0..lastIndex) {
            var slot = control[i]
            // Skip groups in which every slot is empty or deleted
            if (((slot.inv() shl 7) and slot and MaskedBits) != MaskedBits) {
                // count is 8 for every group except the one at lastIndex. For i == lastIndex,
                // 0.inv() ushr 31 is 1, giving 7.
                val count = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until count) {
                    // A control byte below 128 means the slot holds an element.
                    if ((slot and 0xFFL) < 128L) {
                        block((i shl 3) + j)
                    }
                    slot = slot shr 8
                }
                if (count != 8) return
            }
        }
    }

    /**
     * Returns the first element, or throws an exception if this collection is empty.
     */
    fun first(): E {
        @Suppress("UNCHECKED_CAST")
        val slots = slots as Array<E>

        val control = control
        val lastIndex = control.size - 2

        for (i in 0..lastIndex) {
            var slot = control[i]

            if (((slot.inv() shl 7) and slot and MaskedBits) != MaskedBits) {
                val count = 8 - ((i - lastIndex).inv() ushr 31)

                for (j in 0 until count) {
                    if ((slot and 0xFFL) < 128L) {
                        return slots[(i shl 3) + j]
                    }
                    slot = slot shr 8
                }

                if (count != 8) break
            }
        }

        // This is reached only when no full slot was found.
        trf.e("The ScatterSet is empty")
    }
}

/**
 * High bit of every control byte in a group (0x8080808080808080).
 */
@PublishedApi
internal const val MaskedBits = -0x7f7f7f7f7f7f7f80L
