package com.sydaren.mobile.impl

@ImmutableContract
object Dimens {
    val smallSize: Float = DpUnits.of(32.0f)
    val largeSize: Float = DpUnits.of(56.0f)
    val spacing: Float = DpUnits.of(6.0f)
    val inset: Float = DpUnits.of(24.0f)
}
