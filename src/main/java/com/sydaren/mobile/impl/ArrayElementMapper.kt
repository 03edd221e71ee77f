/*
 * Applies mapper to the values element at index; set both properties before invoking.
 */
package com.sydaren.mobile.impl

class ArrayElementMapper : (Int) -> Any? {
    lateinit var values: Array<Any?>
    lateinit var mapper: (Any?) -> Any?

    override fun invoke(index: Int) = mapper(values[index])
}
