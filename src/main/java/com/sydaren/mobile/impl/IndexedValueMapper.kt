/*
 * Maps an integer index to a result by applying mapper to the element at that index in items.
 */
package com.sydaren.mobile.impl

class IndexedValueMapper : Consumer3<Int, ResultValue> {
    /**
     * Both fields must be assigned before invoke, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapper: Consumer3<Any?, Any?>
    lateinit var items: Array<Any?>

    override fun invoke(index: Int): ResultValue {
        return mapAt(index)
    }

    fun mapAt(index: Int): ResultValue =
        mapper.invoke(items[index]) as ResultValue
}
