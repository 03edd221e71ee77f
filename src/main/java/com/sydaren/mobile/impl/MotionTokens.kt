/*
 * Pairs damping ratios with spring stiffness values; a damping ratio of 1f stops overshoot, lower
 * ratios bounce.
 */
package com.sydaren.mobile.impl

/**
 * Damping ratios and stiffness values for spring animations.
 */
internal object MotionTokens {
    val DampingNone = 1f
    val StiffnessHigh = 1_600f

    val DampingLow = 0.8f
    val StiffnessMedium = 380f

    val DampingNoBounce = 1f
    val StiffnessVeryHigh = 3_800f

    val DampingMedium = 0.6f
    val StiffnessLow = 800f

    /**
     * Equal to DampingNone and DampingNoBounce; StiffnessMediumLow equals StiffnessLow.
     */
    val DampingSmooth = 1f
    val StiffnessMediumLow = 800f

    val DampingMediumLow = 0.8f
    val StiffnessVeryLow = 200f
}
