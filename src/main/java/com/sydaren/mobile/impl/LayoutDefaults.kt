/*
 * Holds shared layout constants: a one-third proportion, a corner radius, maxLines and
 * durationMillis.
 */
package com.sydaren.mobile.impl

@Keep
object LayoutDefaults {
    val defaultPadding = Proportion.of(1f / 3f)

    val cornerRadius: Float = DpFactory.fromInt(30)

    const val maxLines: Int = 3

    const val durationMillis: Int = 1200
}
