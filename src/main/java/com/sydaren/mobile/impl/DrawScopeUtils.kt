/*
 * Draws an outline shape on an Android Canvas with its left edge at start and its height centered
 * on flowY, where flowSign sets whether rectangle widths run right or left of start. It also sets
 * a brush's color or shader and an alpha on a Paint around a drawing callback, then puts the old
 * values back, and switches a Paint between stroke and fill. Public JvmStatic entry points forward
 * to private implementations.
 */
package com.sydaren.mobile.impl

import android.graphics.Canvas
import android.graphics.Paint

import kotlin.math.round

object DrawScopeUtils {

    @JvmStatic
    fun drawOutline(o: Outline, c: Canvas, p: Paint, start: Float, flowY: Float, flowSign: Int) {
        drawShape(o, c, p, start, flowY, flowSign)
    }

    @JvmStatic
    fun setBrush(p: Paint, b: Brush?, a: Float, sz: Long, d: NullaryFunction) {
        applyBrush(p, b, a, sz, d)
    }

    @JvmStatic
    fun setStroke(p: Paint, s: DrawStyle) {
        applyStroke(p, s)
    }

    @JvmStatic
    private fun drawShape(o: Outline, c: Canvas, p: Paint, start: Float, flowY: Float, flowSign: Int) {
        when (o) {
            is Outline.Generic -> {
                c.save()
                // Centers the bounds height on flowY: with bounds top 0, bottom 20 and flowY 50,
                // top is 40.
                val top = flowY - ((o.bounds.bottom - o.bounds.top)/2f)
                c.translate(start, top)
                when (o.path) {
                    is ComposePath -> {
                        // Only ComposePath can be drawn, because it converts to an Android path;
                        // any other path type throws.
                        c.drawPath((o.path as? ComposePath)?.toAndroidPath() ?: throw UnsupportedOperationException(StringLookup.get(36892)), p)
                    }
                    else -> throw UnsupportedOperationException(StringLookup.get(36892))
                }
                c.restore()
            }
            is Outline.Rounded -> {
                if (RoundRectUtils.isSimple(o.roundRect)) {
                    // Reads the upper 32 bits of the packed corner radius as a Float and uses it
                    // for both x and y radii.
                    val r = (o.roundRect.topLeftCornerRadius shr 32).toInt().let { Float.fromBits(it) }
                    // A flowSign of -1 puts the right edge before start: start 100 and width 30
                    // give 70.
                    c.drawRoundRect(
                        start,
                        flowY - o.roundRect.height / 2,
                        start + flowSign * o.roundRect.width,
                        flowY + o.roundRect.height / 2,
                        r,
                        r,
                        p
                    )
                } else {
                    val pth = PathFactory.create()
                    pth.addRoundRect(o.roundRect)
                    c.save()
                    // The path starts at its own origin, so the canvas is moved to start and the
                    // centered top instead.
                    c.translate(start, flowY - o.roundRect.height / 2)
                    when (pth) {
                        is ComposePath -> c.drawPath(pth.toAndroidPath(), p)
                        else -> throw UnsupportedOperationException(StringLookup.get(36892))
                    }
                    c.restore()
                }
            }
            is Outline.Rectangle -> {
                val top = flowY - (o.rect.bottom - o.rect.top)/2
                c.drawRect(
                    start,
                    top,
                    start + (flowSign * (o.rect.right - o.rect.left)),
                    flowY + (o.rect.bottom - o.rect.top)/2,
                    p
                )
            }
        }
    }

    @JvmStatic
    private fun applyBrush(
        p: Paint,
        b: Brush?,
        a: Float,
        sz: Long,
        d: NullaryFunction,
    ) {
        if (b == null) {
            // A NaN alpha leaves the paint alpha alone; 0.5 becomes round(127.5) = 128.
            val oldAlpha = if (!a.isNaN()) {
                val v   = p.alpha
                p.alpha = round(a * 255f).toInt()
                v
            } else null
            d()
            oldAlpha?.let { p.alpha = it }
            return
        }
        when (b) {
            is SolidColor -> {
                val preColor = p.color
                // A non-null preAlpha also marks that an alpha override applies.
                val preAlpha = if (a.isNaN().not()) p.alpha else null

                // Setting color replaces alpha too, so the override must follow it.
                p.color = b.color.toArgb()
                preAlpha?.let { p.alpha = round(a * 255f).toInt() }
                d()
                // Restoring the color resets alpha from it, so the saved alpha is put back after.
                p.color = preColor
                preAlpha?.let { p.alpha = it }
            }

            is ShaderBrush -> {
                val preShader = p.shader
                val preAlpha  = if (a.isNaN().not()) p.alpha else null

                preAlpha?.let { p.alpha = round(a * 255f).toInt() }
                p.shader = b.createShader(sz)
                d()
                p.shader = preShader
                preAlpha?.let { p.alpha = it }
            }
        }
    }

    @JvmStatic
    private fun applyStroke(p: Paint, style: DrawStyle) {
        when (style) {
            is Stroke -> {
                p.style = Paint.Style.STROKE
                p.strokeWidth = style.width
                p.strokeMiter = style.miter
                p.strokeCap = style.cap.toAndroidCap()
                p.strokeJoin = style.join.toAndroidJoin()
                // A null path effect clears any earlier effect on the paint.
                p.pathEffect = style.pathEffect?.toAndroidPathEffect()
            }

            Fill -> {
                // Only the style changes; the width, cap, join and effect from an earlier stroke
                // stay set.
                p.style = Paint.Style.FILL
            }
        }
    }

}
