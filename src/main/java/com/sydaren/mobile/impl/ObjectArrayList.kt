/*
 * Stores objects in a growable array indexed by position, where null slots are gaps; size counts
 * the filled slots, and iteration visits them in index order.
 */
package com.sydaren.mobile.impl

class ObjectArrayList<T: Any>(
    private var items: Array<Any?>,
    private var count: Int,
) : AbstractSparseList<T>() {

    constructor(): this(arrayOfNulls(20), 0)

    private fun ensureCapacity(i: Int) {
        // Growth doubles the length until it exceeds i; for example, length 20 and i 45 give 40,
        // then 80.
        if (items.size > i) return

        var newSize = items.size
        do {
            newSize *= 2
        } while (newSize <= i)

        items = items.copyOf(newSize)
    }

    override val size: Int
        get() = count

    override fun set(i: Int, value: Any) {
        ensureCapacity(i)
        // count rises only when an empty slot is filled, so overwriting a slot leaves size
        // unchanged.
        if(items[i] == null) count = size + 1
        items[i] = value
    }

    override fun get(i: Int): Any? = ArrayUtils.getOrNull(items, i)

    override fun iterator(): Iterator<T> = object: ComputingIterator<T>(){
        var index = -1
        override fun computeNext() {
            do {
                index++
            } while (index < items.size && items[index] == null)

            if (index >= items.size) finish()
            else emit(items[index] as T)
        }
    }

    companion object
}
