/*
 * Observable double whose boxed value simply reads primitiveValue.
 */
package com.sydaren.mobile.impl

@StableType
interface DoubleValueSource: ObservableValue<Double> {
    val primitiveValue: Double

    override val value: Double
        get() = primitiveValue
}
