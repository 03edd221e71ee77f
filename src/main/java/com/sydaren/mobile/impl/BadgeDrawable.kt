/*
 * Draws a count badge. setCount turns a number into short text and asks for a redraw. draw paints
 * a dot of 7 dp radius in the top-right corner of the bounds, with the text centred inside it.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** A count in a red dot at the top end of its bounds, as laid over the menu icon; nothing at 0. */
class BadgeDrawable(context: Context) : Drawable() {
    private val density = context.resources.displayMetrics.density
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFD32F2F.toInt() }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        // Text size is 9 dp, scaled to pixels by the screen density.
        textSize = 9 * density
        textAlign = Paint.Align.CENTER
    }
    private var text = ""

    fun setCount(count: Int) {
        text = when {
            count <= 0 -> ""
            // Counts above 99 are capped, so 150 shows as 99+. Zero and negative counts give empty
            // text, and draw then paints nothing at all.
            count > 99 -> "99+"
            else -> count.toString()
        }
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (text.isEmpty()) return
        val radius = 7 * density
        val cx = bounds.right - radius
        val cy = bounds.top + radius
        canvas.drawCircle(cx, cy, radius, dotPaint)
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the glyphs' vertical middle sits on cy.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        dotPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    /**
     * Only the dot takes the filter; the text keeps its own white paint.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        dotPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
