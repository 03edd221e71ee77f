/*
 * Growable ShortArray buffer whose size counts written elements; toArray returns a copy trimmed to
 * that size.
 */
package com.sydaren.mobile.impl

@Serializable2
internal class ShortArrayBuilder(bufferWithData: ShortArray) : PrimitiveArrayBuilder<ShortArray>() {
    private var buffer: ShortArray = bufferWithData
    override var size: Int = bufferWithData.size
        private set

    init {
        // Ensures room for at least 10 elements from the start.
        ensureCapacity(10)
    }

    override fun toArray(): ShortArray = buffer.copyOf(size)

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Grows to at least double the size, e.g. a size-10 buffer that needs 11 becomes 20.
            buffer = buffer.copyOf(RangeUtilsKt.coerceAtLeast(requiredCapacity, buffer.size * 2))
        }
    }

    fun add(c: Short) {
        ensureCapacity()
        buffer[size++] = c
    }
}
