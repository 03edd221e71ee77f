/*
 * Presents one slot of parallel key and value arrays as a mutable map entry, reading both arrays
 * live at index rather than copying.
 */
package com.sydaren.mobile.impl

internal class ArrayMapEntry<K, V>(
    val keys: Array<*>,
    val values: Array<Any?>,
    val index: Int,
) : MutableMap.MutableEntry<K, V> {

    @Suppress("UNCHECKED_CAST")
    override val key: K
        get() = keys[index] as K

    @Suppress("UNCHECKED_CAST")
    override val value: V
        get() = values[index] as V

    @Suppress("UNCHECKED_CAST")
    override fun setValue(newValue: V): V {
        // setValue writes straight into the shared values array, so the change is visible to every
        // holder of that array; the previous value is returned.
        val old = values[index]
        values[index] = newValue
        return old as V
    }
}
