/*
 * Border modifier overloads all reduce to a width, brush and shape, which become a modifier
 * element chained onto the receiver. The other helpers are drawing code. toPath builds either a
 * filled rounded rectangle or a ring by cutting an inset copy out of it. The CacheDrawScope
 * helpers draw the content first and then either nothing or a rectangle, filled or stroked.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import kotlin.math.max

/**
 * Takes the stroke's width and brush apart and passes them to the brush overload.
 */
public fun Modifier.border(border: BorderStroke, shape: Shape): Modifier =
    border(border.width, border.brush, shape)

/**
 * Wraps the color in a SolidColor so that all three overloads end in the brush version.
 */
public fun Modifier.border(width: Dp, color: Color, shape: Shape): Modifier =
    border(width, SolidColor(color), shape)

/**
 * then places the new element after any modifiers already in the chain.
 */
public fun Modifier.border(width: Dp, brush: Brush, shape: Shape): Modifier =
    this.then(wl1(width, brush, shape))

public fun toPath(
    targetPath: Path,
    roundedRect: RoundRect,
    strokeWidth: Float,
    fillArea: Boolean
): Path = targetPath.apply {
    // Clearing first means a reused Path holds only this shape and never adds to an earlier one.
    reset()
    addRoundRect(roundedRect)
    if (!fillArea) {
        // Cut the inset rectangle out so only the stroke ring remains
        val insetPath = Path()
        // The inset's left and top are the stroke width itself, so it lines up only when
        // roundedRect starts at the origin. For example, with right 100 and width 4 the inset
        // spans from 4 to 96.
        insetPath.addRoundRect(insetRoundedRect(strokeWidth, roundedRect))
        // Difference keeps the area inside the outer shape but outside the inset one, which leaves
        // a ring as thick as the stroke.
        op(this, insetPath, PathOperation.Difference)
    }
}

internal fun insetRoundedRect(
    widthPx: Float,
    roundedRect: RoundRect
): RoundRect = RoundRect(
    left = widthPx,
    top = widthPx,
    right = roundedRect.right - widthPx,
    bottom = roundedRect.bottom - widthPx,
    topLeftCornerRadius = roundedRect.topLeftCornerRadius.shrinkBy(widthPx),
    topRightCornerRadius = roundedRect.topRightCornerRadius.shrinkBy(widthPx),
    bottomLeftCornerRadius = roundedRect.bottomLeftCornerRadius.shrinkBy(widthPx),
    bottomRightCornerRadius = roundedRect.bottomRightCornerRadius.shrinkBy(widthPx)
)

/**
 * Each corner radius is clamped at zero. A radius of 10 shrunk by 4 becomes 6, while 3 shrunk by 5
 * becomes 0 and not -2.
 */
internal fun CornerRadius.shrinkBy(value: Float) = copy(
    x = max(0f, x - value),
    y = max(0f, y - value)
)

/**
 * Draws the content with nothing on top of it.
 */
public fun CacheDrawScope.drawContentOnly(): DrawResult = onDrawWithContent {
    drawContent()
}

public fun CacheDrawScope.drawBorder(
    brush: Brush,
    topLeft: Offset,
    borderSize: Size,
    fillArea: Boolean,
    strokeWidthPx: Float
): DrawResult {
    // When filling, topLeft and borderSize are ignored and the rectangle covers the whole draw
    // size from the origin.
    val rectTopLeft = if (fillArea) Offset.Zero else topLeft
    val rectSize = if (fillArea) size else borderSize
    // A Stroke is drawn centred on the rectangle's edge, so half of the width falls outside
    // rectSize.
    val style: DrawStyle = if (fillArea) Fill else Stroke(strokeWidthPx)
    return onDrawWithContent {
        // The content is drawn first, so the rectangle paints over it.
        drawContent()
        drawRect(
            brush,
            topLeft = rectTopLeft,
            size = rectSize,
            style = style
        )
    }
}
