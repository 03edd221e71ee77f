/*
 * Draws a text field's cursor and selection highlight from a TextFieldDrawNode. The cursor is a
 * vertical line through the centre of the selection state's cursor rect, faded by the animation's
 * alpha. The selection is filled with the theme's selection background colour.
 */
package com.sydaren.mobile.impl

import kotlin.math.ceil
import kotlin.math.floor

internal val CursorWidth = 2.dp

internal fun TextFieldDrawNode.drawCursor(
    scope: DrawScope,
    brush: Brush,
    showCursor: Boolean,
    cursorAnimation: CursorAnimationState?,
    textFieldSelectionState: TextFieldSelectionState,
) {
    // A missing animation counts as alpha 0, so no cursor is drawn.
    val cursorAlpha = cursorAnimation?.cursorAlpha ?: 0f
    if (cursorAlpha == 0f) {
        return
    }
    if (!showCursor) {
        return
    }
    val cursorRect = textFieldSelectionState.cursorRect
    // The stroke width equals the rect's width, so the line covers the whole rect.
    scope.drawLine(
        brush,
        cursorRect.topCenter,
        cursorRect.bottomCenter,
        cursorRect.right - cursorRect.left,
        alpha = cursorAlpha,
    )
}

internal fun TextFieldDrawNode.drawSelection(
    scope: DrawScope,
    selection: TextRange,
    textLayoutResult: TextLayoutResult,
) {
    // Using min and max makes a backward selection such as 7..3 draw the same as 3..7, and a
    // collapsed selection draws nothing.
    val start = selection.min
    val end = selection.max
    if (start != end) {
        val selectionBackgroundColor = currentValueOf(LocalTextSelectionColors).backgroundColor
        scope.drawPath(textLayoutResult.getPathForRange(start, end), selectionBackgroundColor)
    }
}

/**
 * For RTL the left edge is mirrored across the layout width: width 300 and right 120 give left
 * 180. The width is then set to CursorWidth in whole pixels.
 */
private fun Density.computeCursorRect(cursorRect: Rect, rtl: Boolean, textLayoutSize: Int): Rect {
    val cursorWidthPx = CursorWidth.roundToPx()
    val cursorLeft = if (rtl) textLayoutSize - cursorRect.right else cursorRect.left
    return cursorRect.copy(left = cursorLeft, right = cursorLeft + cursorWidthPx)
}

// A solid brush whose packed color is 16 counts as unspecified.
private val Brush.isSpecified: Boolean
    get() = this !is SolidColor || this.colorBits != 16L

/**
 * Rounds away from zero: 1.2 gives 2 and -1.2 gives -2. NaN and infinities are returned unchanged.
 */
private fun Float.roundAwayFromZero(): Float {
    if (!isNaN() && !isInfinite()) {
        return if (this > 0f) ceil(this) else floor(this)
    }
    return this
}
