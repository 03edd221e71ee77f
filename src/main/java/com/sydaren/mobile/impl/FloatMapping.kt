/*
 * Stores breakpoint pairs as an inputs list and an outputs list, each sorted ascending on its own
 * after construction; mapForward passes them to interpolate as inputs then outputs, and
 * mapBackward passes them in swapped order.
 */
package com.sydaren.mobile.impl

internal class FloatMapping(
    vararg mappings: Pair<Float, Float>
) {
    private val inputs = FloatArrayList(mappings.size)
    private val outputs = FloatArrayList(mappings.size)

    init {
        for (i in mappings.indices) {
            inputs.add(mappings[i].first)
            outputs.add(mappings[i].second)
        }
        inputs.sort()
        outputs.sort()
    }

    fun mapForward(x: Float): Float {
        return interpolate(inputs, outputs, x)
    }

    fun mapBackward(x: Float): Float {
        return interpolate(outputs, inputs, x)
    }

    companion object {
        val Identity = FloatMapping(
            0f to 0f,
            0.5f to 0.5f,
        )
    }
}
