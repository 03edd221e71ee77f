/*
 * Holds four Boolean flags, each fixed to true.
 */
package com.sydaren.mobile.impl

object FeatureFlags {
    val featureOne: Boolean = true

    val featureTwo: Boolean = true

    val featureThree: Boolean = true

    val featureFour: Boolean = true

    object Holder
}
