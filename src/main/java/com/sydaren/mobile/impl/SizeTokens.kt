/*
 * Fixed dp sizes and a large corner shape, created once when the object is first accessed.
 */
package com.sydaren.mobile.impl

@KeepClass
object SizeTokens {
    val fabSize = DpFactory.create(value = 56f)
    val cornerShape: ShapeToken = ShapeToken.CornerLarge
    val smallSpacing = DpFactory.create(value = 8f)

    val mediumSpacing = DpFactory.create(value = 16f)
    val contentSpacing = DpFactory.create(value = 16f)

    val largeSpacing = DpFactory.create(value = 24f)
}
