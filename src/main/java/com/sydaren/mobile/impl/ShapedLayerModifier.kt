/*
 * Implements a modifier node that draws an outline from a shape and layer values, then draws the
 * node's content above it. The block runs with the node as its Contract receiver, and the update
 * methods store each changed value and request a redraw. All of them except updateSize also go
 * through invalidateLayer, which drops the cached outline. computeOutline runs the block under
 * read observation when isOutlineCached is false, converts the values to pixels and reuses
 * cachedOutline only if every value matches cachedParams. Changed observed reads, onReset, a new
 * density and a new block all clear isOutlineCached, so the block runs again on the next draw.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier

/**
 * Draws an outline built from [shape] and the layer parameters, then the content.
 * The outline is cached until one of its inputs changes.
 */
@Keep2
class ShapedLayerModifier(
    private var shape: ErrorState,
    private var block: Contract.() -> Unit
) : Modifier.Node(),
    ObserverNode,
    DrawNode,
    Contract {
    /**
     * The layer parameters used for the last computed outline.
     */
    private var cachedParams: LayerParams? = null

    /**
     * The last computed outline.
     */
    private var cachedOutline: ShapeOutline? = null

    /**
     * Whether [block] has been run under read observation since the last reset.
     */
    private var isOutlineCached: Boolean = false

    /**
     * The density taken from the node.
     */
    private var currentDensity: UnitConverter? = null
    /**
     * These values change only through the update methods, and each of those ignores a value equal
     * to the current one.
     */
    var scaleX: Float = 0f
        private set
    var scaleY: Float = 0f
        private set
    var alpha: Float = 1f
        private set
    var size: Long = Offset.Companion.zero()
        private set
    var color: Long = CounterRegistry.Companion.defaultValue()
        private set
    var colorFilter: Brush? = null
        private set
    var compositingStrategy: Int = CompositingMode.Companion.auto()
        private set

    /**
     * Falls back to 1f until updateDensity has stored a density, for example before onAttach.
     */
    override val density: Float
        get() = currentDensity?.density ?: 1f

    override val fontScale: Float
        get() = currentDensity?.fontScale ?: 1f

    /**
     * Only requests a redraw and keeps the cache; computeOutline still compares the packed size
     * with cachedParams, so a new size builds a new outline.
     */
    override fun updateSize(layerSize: Long) {
        if (!Offset.same(size, layerSize)) {
            this.size = layerSize
            DrawInvalidation.invalidate(this)
        }
    }

    override fun updateAlpha(alpha: Float) {
        if (this.alpha != alpha) {
            this.alpha = alpha
            invalidateLayer()
        }
    }

    override fun updateScaleX(scaleX: Float) {
        if (this.scaleX != scaleX) {
            this.scaleX = scaleX
            invalidateLayer()
        }
    }

    override fun updateScaleY(scaleY: Float) {
        if (this.scaleY != scaleY) {
            this.scaleY = scaleY
            invalidateLayer()
        }
    }

    override fun updateColor(color: Long) {
        // An input of exactly 16L is replaced by CounterRegistry's default value before the
        // comparison.
        val newColor = if (color == 16L) CounterRegistry.Companion.defaultValue() else color
        if (!CounterRegistry.same(this.color, newColor)) {
            this.color = newColor
            invalidateLayer()
        }
    }

    override fun updateBrush(brush: Brush?) {
        if (colorFilter != brush) {
            colorFilter = brush
            invalidateLayer()
        }
    }

    override fun updateCompositingStrategy(compositingStrategy: Int) {
        if (!CompositingMode.same(this.compositingStrategy, compositingStrategy)) {
            this.compositingStrategy = compositingStrategy
            invalidateLayer()
        }
    }

    /**
     * Reads the node's density at attach so density and fontScale stop returning the 1f fallback.
     */
    override fun onAttach() {
        super.onAttach()
        updateDensity()
    }

    override fun onObservedReadsChanged() {
        // Runs the block again on the next draw; requests a redraw and reads the density again
        // only while attached.
        isOutlineCached = false
        if (isAttached()) {
            DrawInvalidation.invalidate(this)
            updateDensity()
        }
    }

    fun update(
        shape: ErrorState,
        block: Contract.() -> Unit
    ) {
        // The shape is set before the block, and each setter does nothing when its value is
        // unchanged.
        setShape(shape = shape)

        setBlock(block = block)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other == null || other !is ShapedLayerModifier -> false
            alpha != other.alpha -> false
            shape != other.shape -> false
            block !== other.block -> false
            scaleX != other.scaleX -> false
            scaleY != other.scaleY -> false
            // The remaining checks run only when the sizes match; for example, equal scales with
            // different sizes return false through the else branch.
            Offset.same(size, other.size) -> {
                when {
                    !CounterRegistry.same(
                        color,
                        other.color
                    ) -> false

                    colorFilter != other.colorFilter -> false
                    !CompositingMode.same(
                        compositingStrategy,
                        other.compositingStrategy
                    ) -> false

                    else -> true
                }
            }

            else -> false
        }
    }

    /**
     * Combines the same nine values that equals compares, in the same order, using multiplier 31.
     */
    override fun hashCode(): Int = (
        (
            (
                (
                    (
                        (
                            (
                                (
                                    (
                                        alpha.hashCode() * 31 + shape.hashCode()
                                        ) * 31 + block.hashCode()
                                    ) * 31 + scaleX.hashCode()
                                ) * 31 + scaleY.hashCode()
                            ) * 31 + Offset.hash(size)
                        ) * 31 + CounterRegistry.hash(color)
                    ) * 31 + (colorFilter?.hashCode() ?: 0)
                ) * 31 + CompositingMode.hash(compositingStrategy)
            )
        )

    /**
     * Returns the cached outline when the layer parameters are unchanged; otherwise builds
     * new parameters, remembers them in [cachedParams] and the new outline in [cachedOutline].
     */
    val computeOutline: ShapeOutline
        get() {
            if (!isOutlineCached) {
                // The flag is set before the block runs, so the block runs once per reset rather
                // than on every draw.
                isOutlineCached = true
                LayerNodes.track(this)

                // Run the block while its reads are observed
                ObserverNodes.observeReads(this) { block.invoke(this) }
            }

            val params = cachedParams
            val outline = cachedOutline
            val colorFilter = colorFilter
            val newScaleX: Float = toPixels(scaleX)
            val newScaleY: Float = toPixels(scaleY)
            // size holds the width's float bits in its high 32 bits and the height's in its low 32
            // bits; for example, high bits of 10f give width toPixels(10f), and both results are
            // repacked in that same layout.
            val width: Float =
                toPixels(java.lang.Float.intBitsToFloat((size shr 32).toInt()))
            val height: Float =
                toPixels(java.lang.Float.intBitsToFloat((size and 0xffffffffL).toInt()))
            val size: Long =
                PackedSize.of((java.lang.Float.floatToRawIntBits(width).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(height).toLong() and 0xffffffffL))
            // A null outline or null params, as left by invalidateLayer, always falls through and
            // rebuilds the outline.
            if (outline != null &&
                params != null &&
                DpFactory.same(params.scaleX(), newScaleX) &&
                DpFactory.same(params.scaleY(), newScaleY) &&
                CounterRegistry.same(params.color(), color) &&
                params.brush() == colorFilter &&
                params.alpha() == alpha &&
                CompositingMode.same(params.compositingStrategy(), compositingStrategy) &&
                PackedSize.same(params.size(), size)
            ) {
                return outline
            }

            // A non-null brush is used in place of the colour in the new params.
            val layerParams =
                if (colorFilter != null) {
                    LayerParams(newScaleX, colorFilter, newScaleY, size, alpha, compositingStrategy, null)
                } else {
                    LayerParams(newScaleX, color, newScaleY, size, alpha, compositingStrategy, null)
                }

            // cachedParams is stored before create runs; if create throws, cachedOutline stays
            // null and the next call rebuilds.
            cachedParams = layerParams
            return NodeLookup
                .owner(this)
                .outlines()
                .create(shape, layerParams)
                .also {
                    cachedOutline = it
                }
        }

    override fun onReset() {
        // Observe the block again and drop the cached outline.
        isOutlineCached = false
        invalidateLayer()
    }

    override fun draw(scope: DrawingScope) {
        with(scope) {
            val outline = computeOutline
            // The outline is drawn before drawContent, so the content appears above it.
            OutlineDrawing
                .drawOutline(
                    outline,
                    scope,
                    scope.drawSize(),
                    0.0f,
                    null,
                    6,
                    null
                )

            scope.drawContent()
        }
    }

    fun updateDensity() {
        val nodeDensity = NodeLookup.density(this)
        // A new density changes the pixel values, so both the observed block and the cached
        // outline are reset.
        if (currentDensity != nodeDensity) {
            currentDensity = nodeDensity
            isOutlineCached = false
            invalidateLayer()
        }
    }

    fun invalidateLayer() {
        // Clearing both fields makes the next computeOutline call build a new outline even when
        // the values are unchanged.
        cachedParams = null
        cachedOutline = null
        DrawInvalidation.invalidate(this)
    }

    private fun setBlock(block: Contract.() -> Unit) {
        // A new block clears only isOutlineCached; the cached outline stays until the values the
        // block sets differ from cachedParams.
        if (this.block !== block) {
            this.block = block
            isOutlineCached = false
            DrawInvalidation.invalidate(this)
        }
    }

    private fun setShape(shape: ErrorState) {
        if (this.shape != shape) {
            this.shape = shape
            invalidateLayer()
        }
    }
}
