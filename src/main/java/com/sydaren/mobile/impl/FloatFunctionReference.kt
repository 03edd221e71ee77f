/*
 * Adapts a FloatTransformer to an untyped one-argument function: the argument must be a Number, is
 * turned into a Float, transformed, and returned boxed.
 */
package com.sydaren.mobile.impl

internal class FloatFunctionReference(private val receiver: FloatTransformer) : (Any?) -> Any? {

    fun invokeFloat(p1: Float): Float {
        return receiver.transform(p1)
    }


    override fun invoke(p1: Any?): Any? {
        val floatValue = (p1 as Number).toFloat()
        val floatResult = this.invokeFloat(floatValue)

        return floatResult
    }

}
