package com.sydaren.mobile.impl

class ArrayAccessor : Consumer3<Int, Any?> {
    /**
     * Must be assigned before any read, or the lateinit access throws.
     */
    lateinit var values: Array<Any?>

    // Reads the slot, so an out-of-range index still throws, but always yields null.
    fun getElement(i: Int): Any? {
        values[i]
        return null
    }

    override fun invoke(o: Int): Any? {
        return getElement(o)
    }
}
