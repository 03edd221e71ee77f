/*
 * Keeps a platform Outline and a clip description in step with a ComposeOutline shape, its size
 * and whether clipping is wanted. updateOutline records new inputs and marks the state dirty; the
 * rebuild is lazy and runs in updateCache when getOutline, getPath or draw is next called. The
 * rebuilt state is read three ways: an Outline for the platform, a path to clip with, or a packed
 * offset, size and corner radius that draw turns into a round-rect path or a plain rect clip.
 * containsPosition answers hit tests against the current shape without needing a rebuild.
 */
package com.sydaren.mobile.impl

import android.graphics.Outline
import android.os.Build

/**
 * Helper class to assist with clipping composables to their outlines.
 */
@Keep
internal class OutlineClipper {
    /**
     * Set by updateOutline when any input changes and cleared only in updateCache, so derived
     * fields are stale while it is true.
     */
    var dirty = false

    // If the outline can not be clipped
    var cannotClip: Boolean = false

    var clipEnabled = false
    /**
     * Set true on each rebuild that reaches a shape, and set false by setPath when the platform
     * cannot take the path; getOutline needs it together with clipEnabled.
     */
    var clipApplied = false

    private var outline: Outline = Outline()
    private var outlineShape: ComposeOutline? = null
    /**
     * Packed like Offset: x as float bits in the high 32 bits, y in the low 32 bits.
     */
    private var outlineOffset: Long = Offset.Zero.packedValue
    private var outlineSize: Long = Size.Zero.packedValue
    private var cornerRadius: Float = 0f
    private var roundRectPath: PathShape? = null
    private var path: PathShape? = null
    private var cachedPath: PathShape? = null
    private var cachedRoundRect: RoundRect? = null
    private var hitTestFillPaint: PathShape? = null
    private var hitTestStrokePaint: PathShape? = null

    /**
     * Set the outline used.
     *
     * @param shape The new shape of the outline
     * @param alpha The new alpha to apply to the outline
     * @param clipToOutline Whether the layer should be clipped to the outline
     * @param elevation The new elevation or z-position of the outline
     * @param size The size of the layer being drawn on screen
     */
    fun updateOutline(
        shape: ComposeOutline?,
        alpha: Float,
        clipToOutline: Boolean,
        elevation: Float,
        size: Long,
    ): Boolean {
        outline.alpha = alpha
        val shapeChanged = outlineShape != shape
        if (shapeChanged) {
            outlineShape = shape
            this.dirty = true
        }
        // A changed size sets dirty so the next rebuild reads the new size.
        if (this.outlineSize != size) {
            this.outlineSize = size
            this.dirty = true
        }
        // Clipping is on only with a shape plus either an explicit clip or positive elevation,
        // e.g. elevation 4f without clipToOutline still enables it.
        val clipEnabled = shape != null && (clipToOutline || elevation > 0f)
        if (this.clipEnabled != clipEnabled) {
            this.clipEnabled = clipEnabled
            this.dirty = true
        }
        // Only a shape change is reported; size or clip changes mark dirty but return false.
        return shapeChanged
    }

    /**
     * With no clip or no shape every point counts as inside; otherwise x is read from the high
     * half of position and y from the low half.
     */
    fun containsPosition(position: Long): Boolean {
        if (!clipEnabled) {
            return true
        }
        val outlineShape = outlineShape ?: return true
        return OutlineHitTest.contains(
            outlineShape,
            Float.fromBits((position shr 32).toInt()),
            Float.fromBits(position.toInt()),
            hitTestFillPaint,
            hitTestStrokePaint,
        )
    }

    private fun updateCache() {
        if (dirty) {
            outlineOffset = Offset.Zero.packedValue
            cornerRadius = 0f
            path = null
            dirty = false
            cannotClip = false
            val shape = outlineShape
            val size = outlineSize
            // Written as !(w > 0f) so a NaN width or height also lands here and gives an empty
            // outline.
            if (!clipEnabled ||
                shape == null ||
                !(Float.fromBits((size shr 32).toInt()) > 0f) ||
                !(Float.fromBits(size.toInt()) > 0f)
            ) {
                outline.setEmpty()
                return
            }

            clipApplied = true
            // Each branch overwrites the offset, size, radius or path reset above, so draw reads
            // only this rebuild's values.
            when (shape) {
                is ComposeOutline.Rectangle -> setRectOutline(shape.rect)
                is ComposeOutline.Rounded -> setRoundRectOutline(shape.roundRect)
                is ComposeOutline.Generic -> setPath(shape.path)
            }
        }
    }

    fun isClippable() = !cannotClip
    fun isDirty() = dirty
    fun getOutline(): Outline? {
        updateCache()
        return if (clipEnabled && clipApplied) outline else null
    }

    fun getPath(): PathShape? {
        updateCache()
        return path
    }
    /**
     * Clip priority: a stored path first, then a round rect when cornerRadius is positive, else a
     * plain rect from offset and size.
     */
    fun draw(canvas: DrawScope) {
        val path = getPath()
        if (path != null) {
            canvas.clipPath(path)
            return
        }
        val offset = outlineOffset
        val size = outlineSize

        val cornerRadius = cornerRadius
        if (cornerRadius > 0f) {
            var cachedPathLocal = cachedPath
            val cachedRoundRectLocal = cachedRoundRect
            if (cachedPathLocal == null ||
                !cachedRoundRectLocal
                    .matchesRoundRect(offset, size, cornerRadius)
            ) {
                // For offset (10, 20), size (100, 50) and radius 8 this builds left 10, top 20,
                // right 110, bottom 70, with the radius packed into both halves so x and y radii
                // are equal.
                val newRoundRect = RoundRect(
                    left = Float.fromBits((offset shr 32).toInt()),
                    top = Float.fromBits(offset.toInt()),
                    right = Float.fromBits((offset shr 32).toInt()) + Float.fromBits((size shr 32).toInt()),
                    bottom = Float.fromBits(offset.toInt()) + Float.fromBits(size.toInt()),
                    cornerRadius = CornerRadius(
                        cornerRadius.toRawBits().toLong() shl 32 or
                            (cornerRadius.toRawBits().toLong() and 0xffffffffL)
                    )
                )
                // The cached path object is reset and reused instead of being allocated on each
                // draw.
                cachedPathLocal = cachedPathLocal
                    ?.apply { reset() }
                    ?: createPathBuilder()
                cachedPathLocal.addRoundRect(newRoundRect)
                cachedRoundRect = newRoundRect
                cachedPath = cachedPathLocal
            }
            // cachedPath is definitely not null
            canvas.clipPath(cachedPathLocal!!)
            return
        }
        canvas.clipRect(
            left = Float.fromBits((offset shr 32).toInt()),
            top = Float.fromBits(offset.toInt()),
            right = Float.fromBits((offset shr 32).toInt()) + Float.fromBits((size shr 32).toInt()),
            bottom = Float.fromBits(offset.toInt()) + Float.fromBits(size.toInt()),
        )
    }

    // True if this is a simple round rect with the given bounds and corner radius.
    private fun RoundRect?.matchesRoundRect(offset: Long, size: Long, radius: Float): Boolean {
        // Only a simple round rect qualifies, so checking the top-left x radius alone covers all
        // corners.
        if (this != null && isSimple) {
            val x = Float.fromBits((offset shr 32).toInt())
            val y = Float.fromBits(offset.toInt())
            if (left == x &&
                top == y &&
                right == x + Float.fromBits((size shr 32).toInt()) &&
                bottom == y + Float.fromBits(size.toInt()) &&
                Float.fromBits((topLeftCornerRadius.packedValue shr 32).toInt()) == radius
            ) {
                return true
            }
        }
        return false
    }

    private fun setPath(composePath: PathShape) {
        val sdkInt = Build.VERSION.SDK_INT
        // Outside the accepted case the outline is emptied and clipApplied cleared, yet the path
        // is still stored below so draw can clip with it.
        if (sdkInt > 28 || composePath.isConvex) {
            if (sdkInt >= Build.VERSION_CODES.R) {
                OutlinePathSetter.setOutlinePath(outline, composePath)
            } else {
                // Before R only a ComposePath can be converted; any other PathShape throws here.
                outline.setConvexPath((composePath as? ComposePath)?.asAndroidPath()
                    ?: throw UnsupportedOperationException(dch.aa.b(26298)))
            }
            cannotClip = !outline.canClip()
        } else {
            cannotClip = true
            clipApplied = false
            outline.setEmpty()
        }
        path = composePath
    }

    private fun setRectOutline(rect: RouteResult) {
        outlineOffset = rect.left.toRawBits().toLong() shl 32 or
            (rect.top.toRawBits().toLong() and 0xffffffffL)
        outlineSize = (rect.right - rect.left).toRawBits().toLong() shl 32 or
            ((rect.bottom - rect.top).toRawBits().toLong() and 0xffffffffL)
        // Bounds are rounded to whole pixels for the platform outline, e.g. right 10.5f rounds to
        // 11, while draw keeps the exact float bounds.
        outline.setRect(
            Math.round(rect.left),
            Math.round(rect.top),
            Math.round(rect.right),
            Math.round(rect.bottom)
        )
    }

    private fun setRoundRectOutline(roundRect: RoundRect) {
        val radius = Float.fromBits((roundRect.topLeftCornerRadius.packedValue shr 32).toInt())
        outlineOffset = roundRect.left.toRawBits().toLong() shl 32 or
            (roundRect.top.toRawBits().toLong() and 0xffffffffL)
        outlineSize = roundRect.width.toRawBits().toLong() shl 32 or
            (roundRect.height.toRawBits().toLong() and 0xffffffffL)
        // A simple round rect maps straight to the platform outline, and storing cornerRadius
        // makes draw clip with a cached round-rect path.
        if (roundRect.isSimple) {
            outline.setRoundRect(
                Math.round(roundRect.left),
                Math.round(roundRect.top),
                Math.round(roundRect.right),
                Math.round(roundRect.bottom),
                radius
            )
            cornerRadius = radius
            return
        }
        // Non-simple corners are drawn into one reused path and handled like any generic shape.
        val path = roundRectPath ?: createPathBuilder().also { roundRectPath = it }
        path.reset()
        path.addRoundRect(roundRect)
        setPath(path)
    }

}
