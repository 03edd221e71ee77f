/*
 * Exposes a Long value property whose getter reads getLongValue and whose setter calls
 * storeLongValue.
 */
package com.sydaren.mobile.impl

@Stable
interface MutableLongValue : ReadableValue, MutableValueHolder<Long> {
    fun storeLongValue(newValue: Long)
    override fun getLongValue(): Long

    override var value: Long
        get() = getLongValue()
        set(newValue) {
            storeLongValue(newValue)
        }
}
