/*
 * Exposes two fixed sizes, 12 and 112, each converted once through DpConverter.fromInt.
 */
package com.sydaren.mobile.impl

@Keep2
object DimensionDefaults {
    val smallSize = DpConverter.fromInt(12)
    val largeSize = DpConverter.fromInt(112)
}
