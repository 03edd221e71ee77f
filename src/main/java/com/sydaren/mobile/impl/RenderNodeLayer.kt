/*
 * Backs a drawing layer with a platform RenderNode: each property setter stores its value and
 * forwards it to the node straight away. Clip and outline state flow through updateClipping, while
 * blend mode, color filter, render effect and the chosen strategy flow through
 * updateCompositingStrategy, which can force an offscreen layer. Content comes from record, which
 * points the shared canvas holder at the node's recording canvas and runs the draw block. draw
 * then replays the recorded node into a target canvas.
 */
package com.sydaren.mobile.impl

import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RenderNode
import android.os.Build

/**
 * RenderNode implementation of [LayerBackend].
 *
 * It records drawing content with [LayerCanvasHolder]/[LayerDrawScope], then paints the
 * resulting [RenderNode] into the target canvas.
 */
@Keep2
@GroupMarker
internal class RenderNodeLayer(
    private val ownerId: Long,
    private val canvasHolder: LayerCanvasHolder = LayerCanvasHolder(),
    private val canvasDrawScope: LayerDrawScope = LayerDrawScope(),
) : LayerBackend {
    private val renderNode: RenderNode = RenderNodes.create(StringTable.instance.decode(45885))
    /**
     * Packed size kept from setPosition and handed to the draw context in record; it stays zero
     * until setPosition is called.
     */
    private var size: Long = GeometrySize.Companion.zero()

    init {
        // Clipping starts disabled; updateClipping() turns it on once clip or an outline is set.
        renderNode.setClipToBounds(false)
        applyCompositingStrategy(renderNode, CompositingMode.Companion.standard())
    }

    /**
     * These two flags mirror what was last sent to the node, so updateClipping only calls the node
     * when a requested value actually changes.
     */
    private var clipToBounds = false
    private var clipToOutline = false
    private var hasOutline = false
    /**
     * Created lazily by getPaint and passed to setUseCompositingLayer, so blend mode and color
     * filter reach the node only through the compositing layer.
     */
    private var layerPaint: Paint? = null
    private var matrix: Matrix? = null

    override var translationX: Float = 0f
        set(value) {
            field = value
            renderNode.setTranslationX(value)
        }

    override var translationY: Float = 0f
        set(value) {
            field = value
            renderNode.setTranslationY(value)
        }

    override var elevation: Float = 0f
        set(value) {
            field = value
            renderNode.setElevation(value)
        }

    override var renderEffect: RenderEffectSpec? = null
        set(value) {
            field = value
            // RenderNode accepts a render effect only from API 31, so on older levels the value is
            // stored but not applied.
            if (Build.VERSION.SDK_INT >= 31) {
                RenderEffectApplier.applyRenderEffect(renderNode, value)
            }
            updateCompositingStrategy()
        }

    /**
     * offscreen turns the layer on with overlapping rendering, withoutOverlap keeps the layer off
     * and tells the node nothing overlaps, and any other value keeps the layer off with
     * overlapping rendering left on.
     */
    fun applyCompositingStrategy(renderNode: RenderNode, strategy: Int) {
        when {
            CompositingMode.isSame(strategy, CompositingMode.Companion.offscreen()) -> {
                renderNode.setUseCompositingLayer(true, layerPaint)
                renderNode.setHasOverlappingRendering(true)
            }
            CompositingMode.isSame(strategy, CompositingMode.Companion.withoutOverlap()) -> {
                renderNode.setUseCompositingLayer(false, layerPaint)
                renderNode.setHasOverlappingRendering(false)
            }
            else -> {
                renderNode.setUseCompositingLayer(false, layerPaint)
                renderNode.setHasOverlappingRendering(true)
            }
        }
    }

    private fun updateClipping() {
        // Clip goes to the outline when one is set and to the bounds otherwise. For example, with
        // clip true and an outline present, outline clipping is on and bounds clipping is off, and
        // setting clip false turns both off.
        val requestedClipBounds = clip && !hasOutline
        val requestedClipOutline = clip && hasOutline
        if (requestedClipBounds != clipToBounds) {
            clipToBounds = requestedClipBounds
            renderNode.setClipToBounds(requestedClipBounds)
        }

        if (requestedClipOutline != clipToOutline) {
            clipToOutline = requestedClipOutline
            renderNode.setClipToOutline(requestedClipOutline)
        }
    }

    override var rotationX: Float = 0f
        set(value) {
            field = value
            renderNode.setRotationX(value)
        }

    override var rotationY: Float = 0f
        set(value) {
            field = value
            renderNode.setRotationY(value)
        }

    override var rotationZ: Float = 0f
        set(value) {
            field = value
            renderNode.setRotationZ(value)
        }

    override var clip: Boolean = false
        set(value) {
            field = value
            updateClipping()
        }

    override var alpha: Float = 1.0f
        set(value) {
            field = value
            renderNode.setAlpha(value)
        }

    private fun getPaint() =
        layerPaint ?: Paint().also { p -> layerPaint = p }

    override var colorFilter: ColorFilterSpec? = null
        set(value) {
            field = value
            // The paint is updated before the strategy is recomputed, so a compositing layer that
            // is re-applied picks up the new filter.
            getPaint().setColorFilter(value?.let { filter -> ColorFilterMapping.toPlatform(filter) })
            updateCompositingStrategy()
        }

    override var blendMode: Int = BlendModeValue.Companion.defaultMode()
        set(value) {
            field = value
            getPaint().setBlendMode(BlendModeMapping.toPlatform(value))
            updateCompositingStrategy()
        }
    override var pivot: Long = OffsetValue.Companion.unspecified()
        set(value) {
            field = value
            // When the masked bits match the fixed pattern, the node's pivot is reset to its
            // default. Otherwise the upper 32 bits are read as the X float bits and the lower 32
            // bits as the Y float bits.
            if ((value and 9223372034707292159L) == 9205357640488583168L) {
                renderNode.resetPivot()
            } else {
                renderNode.setPivotX(Float.intBitsToFloat((value shr 32).toInt()))
                renderNode.setPivotY(Float.intBitsToFloat((value and 4294967295L).toInt()))
            }
        }

    override var scaleX: Float = 1.0f
        set(value) {
            field = value
            renderNode.setScaleX(value)
        }

    override var scaleY: Float = 1.0f
        set(value) {
            field = value
            renderNode.setScaleY(value)
        }

    override var ambientShadowColor: Long = ColorValue.Companion.defaultShadowColor()
        set(value) {
            field = value
            renderNode.setAmbientShadowColor(ColorMath.toArgb(value))
        }

    override var spotShadowColor: Long = ColorValue.Companion.defaultShadowColor()
        set(value) {
            field = value
            renderNode.setSpotShadowColor(ColorMath.toArgb(value))
        }

    override var cameraDistance: Float = 8.0f
        set(value) {
            field = value
            renderNode.setCameraDistance(value)
        }

    override var compositingStrategy: Int = CompositingMode.Companion.standard()
        set(strategy) {
            field = strategy
            updateCompositingStrategy()
        }

    override var recording: Boolean = true
        get() = field

    /**
     * Any non-default blend mode, any color filter or any render effect forces an offscreen layer,
     * whatever compositingStrategy asks for.
     */
    private fun needsCompositingLayer(): Boolean =
        CompositingMode.isSame(compositingStrategy, CompositingMode.Companion.offscreen()) ||
            needsOffscreenLayer() || renderEffect != null

    private fun updateCompositingStrategy() {
        if (needsCompositingLayer()) {
            applyCompositingStrategy(renderNode, CompositingMode.Companion.offscreen())
        } else {
            applyCompositingStrategy(renderNode, compositingStrategy)
        }
    }

    override fun setPosition(x: Int, y: Int, size: Long) {
        // The upper 32 bits hold the width and the lower 32 bits the height. With x=10, y=20,
        // width 100 and height 50, the node spans (10, 20) to (110, 70).
        val width = (size shr 32).toInt()
        val height = (size and 4294967295L).toInt()
        renderNode.setPosition(x, y, x + width, y + height)
        this.size = SizeConversions.toSize(size)
    }

    override fun getMatrix(): Matrix {
        // One Matrix is cached and overwritten on each call, so a caller holding an earlier result
        // sees it change.
        val current = matrix ?: Matrix().also { matrix = it }
        renderNode.getMatrix(current)
        return current
    }

    override fun record(
        density: UnitConverter,
        layoutDirection: LayoutDirection,
        layer: GraphicsLayerHandle,
        block: Consumer3,
    ) {
        val androidCanvas = renderNode.beginRecording()
        try {
            with(canvasHolder) {
                // The holder's canvas is pointed at the node's recording canvas for the duration
                // of the block, and the previous canvas is put back afterwards.
                val previousCanvas = canvas().internalCanvas()
                canvas().setInternalCanvas(androidCanvas)
                val canvasScope = canvas()
                with(canvasDrawScope.drawContext()) {
                    this.setDensity(density)
                    this.setLayoutDirection(layoutDirection)
                    this.setGraphicsLayer(layer)
                    this.setSize(this@RenderNodeLayer.size)
                    this.setCanvas(canvasScope)
                }
                block.invoke(canvasDrawScope)
                canvas().setInternalCanvas(previousCanvas)
            }
        } finally {
            // Closing the recording in finally means the node never stays in recording mode, even
            // if the block throws.
            renderNode.endRecording()
        }
        // Reached only when recording completes without an exception.
        this.recording = false
    }

    override fun draw(canvas: DrawingCanvas) {
        CanvasMapping.nativeCanvas(canvas).drawRenderNode(renderNode)
    }

    override fun setOutline(outline: Outline?, outlineSize: Long) {
        renderNode.setOutline(outline)
        // A null outline clears outline clipping, so clip falls back to the node's bounds.
        hasOutline = outline != null
        updateClipping()
    }

    override fun getHasDisplayList(): Boolean = renderNode.hasDisplayList()

    override fun discardDisplayList() {
        renderNode.discardDisplayList()
    }

    /**
     * Whether it is necessary to apply an offscreen compositing layer in order to draw the contents
     */
    fun needsOffscreenLayer(): Boolean =
        !BlendModeValue.isSame(this.blendMode, BlendModeValue.Companion.defaultMode()) || colorFilter != null
}
