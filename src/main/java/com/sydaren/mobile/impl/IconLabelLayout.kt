package com.sydaren.mobile.impl

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Minimum height of the laid out content.
 */
val minTouchSize = 56.dp

/**
 * Space between the icon and the label.
 */
val iconPadding = 12.dp

/**
 * Distance from the bottom of the icon to the label's baseline in the stacked layout.
 */
val labelSpacing = 12.dp

/**
 * Zero insets for the content.
 */
val contentPadding = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp)

/**
 * 300 ms tween with fast-out-slow-in easing, applied to the icon position.
 */
val iconAnimationSpec = TweenSpec<Float>(
    durationMillis = 300,
    easing = FastOutSlowInEasing
)

/**
 * The layout is as wide as the icon and 56dp high, clamped to the constraints. The icon is
 * centered vertically. If the height is clamped below the icon, iconY becomes negative.
 */
private fun MeasureScope.measureIconOnly(
    iconPlaceable: Placeable,
    constraints: Constraints,
): MeasureResult {
    val height = constraints.constrainHeight(minTouchSize.roundToPx())
    val iconY = (height - iconPlaceable.height) / 2

    return layout(iconPlaceable.width, height) {
        iconPlaceable.placeRelative(0, iconY)
    }
}

private fun MeasureScope.measureIconAndLabel(
    labelPlaceable: Placeable,
    iconPlaceable: Placeable,
    constraints: Constraints,
    iconPositionAnimationProgress: Float,
): MeasureResult {
    val labelBaseline = labelPlaceable[LastBaseline]
    // Gap that puts the label's baseline labelSpacing below the icon
    val gap = labelSpacing.roundToPx() - labelBaseline
    // Example at one pixel per dp: icon 24, label 20 high with baseline 15. Then gap = 12 - 15 =
    // -3 and contentHeight = 24 + 20 - 3 = 41.
    val contentHeight = iconPlaceable.height + labelPlaceable.height + gap
    val height = constraints.constrainHeight(max(contentHeight, minTouchSize.roundToPx()))

    // Clamped to 0 so the icon never starts above the top when the height is smaller than the
    // content.
    val iconY = ((height - contentHeight) / 2).coerceAtLeast(0)
    val centeredIconY = (height - iconPlaceable.height) / 2
    val labelY = iconPlaceable.height + iconY + gap
    val width = max(labelPlaceable.width, iconPlaceable.width)
    val labelX = (width - labelPlaceable.width) / 2
    val iconX = (width - iconPlaceable.width) / 2

    // Shifts the content from the centered icon position to its final position
    val offset = ((centeredIconY - iconY) * (1 - iconPositionAnimationProgress)).roundToInt()

    return layout(width, height) {
        // The label is left unplaced while progress is exactly 0, so the first frame shows only
        // the centered icon.
        if (iconPositionAnimationProgress != 0f) {
            labelPlaceable.placeRelative(labelX, labelY + offset)
        }

        iconPlaceable.placeRelative(iconX, iconY + offset)
    }
}
