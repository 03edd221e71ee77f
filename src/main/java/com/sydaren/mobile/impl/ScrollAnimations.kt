package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier

/**
 * Clips this modifier to its bounds and attaches an animation driven by [animationSpec],
 * reporting the end of each animation to [finishedListener].
 */
fun Modifier.animateScroll(
    animationSpec: ConvertibleCall<IntSize> = spring(stiffness = 400.0f, visibilityThreshold = IntSize.visibilityThreshold),
    finishedListener: SuspendFunction2<*, kotlin.Unit>? = null
): Modifier = clipToBounds().then(
    SizeAnimationElement(animationSpec, Alignment.TopStart, finishedListener)
)

// Sentinel size with both packed halves set to Int.MIN_VALUE.
val Unspecified: IntSize = IntSize(Int.MIN_VALUE.toLong() shl 32 or (Int.MIN_VALUE.toLong() and 0xFFFFFFFFL))

/**
 * Only the exact Unspecified sentinel fails. Zero or negative sizes still count as valid.
 */
fun IntSize.isValid(): Boolean =
    this != Unspecified
