/*
 * Holds fixed layout values: sizes are dp figures passed through DpUtils.toDp when the object is
 * first used, and shapes are CornerType choices. cardShape and buttonShape reuse mediumShape and
 * fullShape, so changing those two also changes cards and buttons.
 */
package com.sydaren.mobile.impl

@Keep2
object ComponentTokens {
    val minHeight: Float = DpUtils.toDp(40.0f)
    val fullShape: CornerType = CornerType.CornerFull
    val mediumShape: CornerType = CornerType.CornerMedium
    val smallPadding: Float = DpUtils.toDp(8.0f)
    val smallSpacing: Float = DpUtils.toDp(8.0f)
    val largeIconSize: Float = DpUtils.toDp(24.0f)
    val tinyPadding: Float = DpUtils.toDp(4.0f)
    val tinySpacing: Float = DpUtils.toDp(4.0f)
    val borderWidth: Float = DpUtils.toDp(1.0f)
    val smallShape: CornerType = CornerType.CornerSmall
    val cardShape: CornerType = mediumShape
    val buttonShape: CornerType = fullShape
    val mediumPadding: Float = DpUtils.toDp(14.0f)
    val mediumSpacing: Float = DpUtils.toDp(14.0f)
}
