/*
 * Exposes a Float as a mutable value whose property get and set delegate to readFloat and
 * writeFloat.
 */
package com.sydaren.mobile.impl

@Stable
internal interface FloatValueHolder : FloatSource, MutableValue<Float> {
    override var value: Float
        get() = readFloat()
        set(value) {
            writeFloat(value)
        }

    override fun readFloat(): Float
    fun writeFloat(value: Float)
}
