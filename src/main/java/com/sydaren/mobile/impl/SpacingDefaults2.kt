/*
 * Defaults: 4 dp spacing and a slider range of 1 to 50 with 0.001 precision.
 */
package com.sydaren.mobile.impl

@Keep2
object SpacingDefaults2 {

  val defaultSpacing: Float = DpUtils.dp(4)

  val sliderRange = SliderRange(
    minimum = 1f,
    maximum = 50f,
    precision = 1e-3f)
}
