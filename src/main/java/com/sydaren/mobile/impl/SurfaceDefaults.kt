/*
 * Groups default surface values: four spacing sizes, a container color, a shape, and padding equal
 * to mediumSpacing.
 */
package com.sydaren.mobile.impl

@Keep2
object SurfaceDefaults {
    val mediumSpacing = DpFactory.of(16f)

    val largeSpacing = DpFactory.of(64f)

    val smallSpacing = DpFactory.of(4f)

    val xlargeSpacing = DpFactory.of(32f)

    val containerColor = ColorToken.SurfaceContainer

    val shape = ShapeToken.CornerNone

    val padding = DpFactory.of(16f)
}
