package com.sydaren.mobile.impl

/**
 * Clips this modifier to its bounds and attaches an animation driven by [animationSpec],
 * reporting the end of each animation to [finishedListener].
 */
fun ModifierCompanion.animateScroll(
    animationSpec: ConvertibleCall<IntSize> = spring(stiffness = 400.0f, visibilityThreshold = IntSize.visibilityThreshold),
    finishedListener: SuspendFunction2<*, kotlin.Unit>? = null
): ModifierCompanion = clipToBounds().then(
    SizeAnimationElement(animationSpec, Alignment.TopStart, finishedListener)
)

// Sentinel size with both packed halves set to Int.MIN_VALUE.
val Unspecified: IntSize = IntSize(Int.MIN_VALUE.toLong() shl 32 or (Int.MIN_VALUE.toLong() and 0xFFFFFFFFL))

/**
 * Only the exact Unspecified sentinel fails. Zero or negative sizes still count as valid.
 */
fun IntSize.isValid(): Boolean =
    this != Unspecified
