package com.sydaren.mobile.impl

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref

/**
 * Function reference that maps a value through [SliderScaling.interpolateScaled]
 * together with the captured source and range state.
 */
internal class FloatScaleFunction protected constructor() :
    FunctionReferenceImpl(0, null, null, null, 0), Consumer3 {
    /**
     * Must be assigned, with both range refs, before the first call.
     */
    lateinit var sourceState: ScaleSource
    lateinit var rangeState: Ref.FloatRef
    lateinit var rangeEndState: Ref.FloatRef

    fun scaledValue(value: Float): Float =
        SliderScaling.interpolateScaled(sourceState, rangeState, rangeEndState, value)

    /**
     * Any Number is widened to Float, e.g. Int 3 becomes 3.0f. Other types throw
     * ClassCastException.
     */
    override fun invoke(o: Any?): Any? = scaledValue((o as Number).toFloat())
}
