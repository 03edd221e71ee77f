/*
 * Provides one shared empty FloatValues and builds a new one-element mutable list holding the
 * given float.
 */
package com.sydaren.mobile.impl

object VectorFactory {
    @JvmField
    val zeroVector: FloatValues;

    init {
        val emptyValues = MutableFloatValues(0);
        zeroVector = emptyValues;
    }

    @JvmStatic
    public final fun ofElement(element: Float): MutableFloatValues {
        val values = MutableFloatValues(1);
        values.append(element);
        return values;
    }
}
