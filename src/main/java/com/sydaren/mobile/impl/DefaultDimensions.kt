/*
 * Reads the default start and end dimensions once, when the object is initialized.
 */
package com.sydaren.mobile.impl

@ImmutableMarker
object DefaultDimensions {
    val defaultStart: Float
    val defaultEnd: Float

    init {
        defaultStart = DimensionDefaults.start()
        defaultEnd = DimensionDefaults.end()
    }
}
