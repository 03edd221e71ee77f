/*
 * Contract for turning dp and sp lengths into float pixel values.
 */
package com.sydaren.mobile.impl

internal interface DensityConverter {
    fun dpToPx(dp: Float): Float

    fun spToPx(sp: Float): Float
}
