/*
 * Wraps a framework RenderNode as a GraphicsLayerBackend: each setter keeps the value in a Kotlin
 * field and pushes it to the node, and the getters answer from those fields without querying the
 * node. Drawing happens in two phases. record opens the node's recording canvas, swaps it into the
 * shared CanvasHolder and CanvasDrawScope, runs the draw block and then puts their previous state
 * back; draw later replays the node onto a display-list canvas. Clip, outline, blend mode, color
 * filter and compositing strategy depend on each other: updateClipState chooses between bounds and
 * outline clipping, and updateLayerType forces an offscreen hardware layer whenever
 * needsLayerPaint reports that the layer paint matters.
 */
package com.sydaren.mobile.impl

import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.view.DisplayListCanvas
import android.view.RenderNode
import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implementation of [GraphicsLayerBackend] backed by an Android framework [RenderNode].
 */
class RenderNodeGraphicsLayer(
    ownerView: View,
    private val ownerId: Long,
    private val canvasHolder: CanvasHolder = CanvasHolder(),
    private val canvasDrawScope: CanvasDrawScope = CanvasDrawScope(),
) : GraphicsLayerBackend {

    private val renderNode = RenderNode.create(dch.aa.b(30830), ownerView)

    /**
     * Layout size set by setPosition; it is the draw size reported to the block in record and the
     * basis for the center pivot.
     */
    private var size = IntSize.Zero
    /**
     * Only widens the recording canvas in record; it never changes the draw size the block sees.
     */
    private var outlineSize = IntSize.Zero
    /**
     * The requested strategy. The node may actually receive Offscreen instead when updateLayerType
     * finds that needsLayerPaint is true.
     */
    private var compositingStrategy = CompositingStrategy.Auto
    private var blendMode = BlendMode.SrcOver
    private var alpha: Float = 1f

    /**
     * Records whether the user has requested this layer be clipped by calling the
     * [setClip] API directly
     */
    private var clipRequested = false

    /**
     * Cached value of whether the clip was applied -- this is to prevent talking to the native
     * RenderNode if the state hasn't actually changed. This is the conjunction of the
     * clipRequested value and ![hasOutline]
     */
    private var clipApplied = false

    /**
     * Cached value of whether the outline clip was applied -- this is to prevent talking to the
     * native RenderNode if the state hasn't actually changed.
     */
    private var outlineClipApplied = false
    private var renderEffect: RenderEffect? = null
    /**
     * Created lazily by getLayerPaint. Until then applyCompositingStrategy hands null to the node.
     */
    private var layerPaint: Paint? = null
    /**
     * Reused by calculateMatrix so that repeated calls allocate only once.
     */
    private var matrix: Matrix? = null
    /**
     * True when setOutline received a non-null outline; updateClipState uses it to pick bounds
     * clipping or outline clipping.
     */
    private var hasOutline = false
    private var colorFilter: ColorFilter? = null
    /**
     * Set by setPivotOffset; while true, setPosition recomputes the pivot whenever the size
     * changes.
     */
    private var usingCenterPivot = false

    private var scaleX = 1f

    private var scaleY = 1f

    private var translationX = 0f

    private var translationY = 0f

    private var elevation: Float = 0f

    private var rotation: Float = 0f

    private var rotationX: Float = 0f

    private var rotationY: Float = 0f

    private var pivotValue = Offset.Unspecified
    private var cameraDistance = 8f
    private var ambientShadowColor = ColorCodec.Black
    private var spotShadowColor = ColorCodec.Black
    private var visible = true

    /**
     * getAndSet lets exactly one caller see true, even under concurrent construction, so only the
     * first instance runs this block. Most calls write back the value just read, and a few write
     * fixed values such as empty bounds, no layer type and no bounds clip.
     */
    init {
        // The first instance touches every RenderNode API once
        if (firstInstanceFlag.getAndSet(false)) {
            renderNode.setScaleX(renderNode.getScaleX())
            renderNode.setScaleY(renderNode.getScaleY())
            renderNode.setTranslationX(renderNode.getTranslationX())
            renderNode.setTranslationY(renderNode.getTranslationY())
            renderNode.setElevation(renderNode.getElevation())
            renderNode.setRotation(renderNode.getRotation())
            renderNode.setRotationX(renderNode.getRotationX())
            renderNode.setRotationY(renderNode.getRotationY())
            renderNode.setCameraDistance(renderNode.getCameraDistance())
            renderNode.setPivotX(renderNode.getPivotX())
            renderNode.setPivotY(renderNode.getPivotY())
            renderNode.setClipToOutline(renderNode.getClipToOutline())
            renderNode.setClipToBounds(false)
            renderNode.setAlpha(renderNode.getAlpha())
            renderNode.isValid()
            renderNode.setLeftTopRightBottom(0, 0, 0, 0)
            renderNode.offsetLeftAndRight(0)
            renderNode.offsetTopAndBottom(0)
            applyShadowColors(renderNode)
            setupRenderNode()
            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setHasOverlappingRendering(renderNode.hasOverlappingRendering())
        }
        // This check comes after the node is created and after any first-instance block, so a
        // simulated failure still consumes the shared first-instance flag.
        if (simulateLoadFailure) throw NoClassDefFoundError()
        // Every instance starts unclipped under the Auto strategy, which clears the layer type and
        // keeps overlapping rendering on; layerPaint is still null at this point.
        renderNode.setClipToBounds(false)
        applyCompositingStrategy(CompositingStrategy.Auto)
    }

    /**
     * Below API 28 the call is ignored entirely, so getAmbientShadowColor keeps returning the
     * previous color.
     */
    override fun setAmbientShadowColor(value: ColorCodec) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ambientShadowColor = value
            RenderNodeApi28.setAmbientShadowColor(renderNode, value.toArgb())
        }
    }

    override fun getCameraDistance(): Float = cameraDistance

    override fun setClip(value: Boolean) {
        clipRequested = value
        updateClipState()
    }

    override fun setSpotShadowColor(value: ColorCodec) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            spotShadowColor = value
            RenderNodeApi28.setSpotShadowColor(renderNode, value.toArgb())
        }
    }

    override fun getBlendMode(): BlendMode = blendMode

    override fun getScaleX(): Float = scaleX

    override fun setShadowElevation(value: Float) {
        elevation = value
        renderNode.setElevation(value)
    }

    override fun getTranslationY(): Float = translationY

    override fun getTranslationX(): Float = translationX

    override fun getRotationX(): Float = rotationX

    override fun getScaleY(): Float = scaleY

    override fun getRenderEffect(): RenderEffect? = renderEffect

    override fun getCompositingStrategy(): CompositingStrategy = compositingStrategy

    /**
     * Bounds are pushed on every call, but the pivot is recomputed only when the size changes and
     * a center pivot is active. For example, size 100x50 at (10, 20) gives bounds 10,20,110,70 and
     * pivot (50, 25).
     */
    override fun setPosition(x: Int, y: Int, size: IntSize) {
        val renderNode = this.renderNode
        renderNode.setLeftTopRightBottom(x, y, x + size.width, y + size.height)
        if (this.size != size) {
            if (usingCenterPivot) {
                this.renderNode.setPivotX(size.width / 2f)
                this.renderNode.setPivotY(size.height / 2f)
            }
            this.size = size
        }
    }

    override fun getAmbientShadowColor(): ColorCodec = ambientShadowColor

    /**
     * Equal values return early, so the paint and the layer type are touched only on a real
     * change. Any mode other than SrcOver makes updateLayerType choose Offscreen.
     */
    override fun setBlendMode(value: BlendMode) {
        if (blendMode != value) {
            blendMode = value
            getLayerPaint().setXfermode(PorterDuffXfermode(value.toPorterDuffMode()))
            updateLayerType()
        }
    }

    override fun getSpotShadowColor(): ColorCodec = spotShadowColor

    /**
     * The two clips exclude each other. For example, with clip requested and an outline set,
     * clip-to-bounds is false and clip-to-outline is true; with no outline the two are swapped.
     * The node is called only when a cached flag actually flips.
     */
    fun updateClipState() {
        val isClippingCompositingLayer = isClipRequested() && !hasOutline
        val isClippingManually = isClipRequested() && hasOutline
        if (isClippingCompositingLayer != clipApplied) {
            clipApplied = isClippingCompositingLayer
            renderNode.setClipToBounds(isClippingCompositingLayer)
        }
        if (isClippingManually != outlineClipApplied) {
            outlineClipApplied = isClippingManually
            renderNode.setClipToOutline(isClippingManually)
        }
    }

    /**
     * Returns the same cached Matrix on every call, refilled from the node, so a caller holding an
     * earlier result sees it overwritten by the next call.
     */
    override fun calculateMatrix(): Matrix {
        var h = matrix
        if (h == null) {
            h = Matrix()
            matrix = h
        }
        renderNode.getMatrix(h)
        return h
    }

    override fun setAlpha(value: Float) {
        alpha = value
        renderNode.setAlpha(value)
    }

    override fun getAlpha(): Float = alpha

    override fun setInvalidated(z: Boolean) {
        visible = z
    }

    override fun getColorFilter(): ColorFilter? = colorFilter

    override fun setOutline(outline: Outline?, outlineSize: IntSize) {
        // outlineSize is stored even when the outline is null, and it still widens the recording
        // canvas in record.
        this.outlineSize = outlineSize
        renderNode.setOutline(outline)
        hasOutline = outline != null
        updateClipState()
    }

    /**
     * colorFilter is assigned first so that needsLayerPaint sees the new value. A non-null filter
     * forces Offscreen and then pushes the paint again, because applyCompositingStrategy sent the
     * paint before the filter was on it. A null filter clears the filter on an existing paint and
     * lets the remaining state choose the strategy.
     */
    override fun setColorFilter(value: ColorFilter?) {
        colorFilter = value
        if (value != null) {
            applyCompositingStrategy(CompositingStrategy.Offscreen)
            val paint = getLayerPaint()
            paint.setColorFilter(value.asAndroidColorFilter())
            renderNode.setLayerPaint(paint)
        } else {
            layerPaint?.setColorFilter(null)
            updateLayerType()
        }
    }

    /**
     * The mask clears the top bit of each 32-bit half of packedValue before the comparison, so
     * values that differ from FIXED_CENTER_VALUE only in those bits also select the center pivot.
     * The center is computed from the current size, so it is (0, 0) until setPosition applies a
     * new size.
     */
    override fun setPivotOffset(value: Offset) {
        pivotValue = value
        // Both coordinates unspecified: pivot around the center of the layer
        if ((COMPLEX_BITS_MASK and value.packedValue) == FIXED_CENTER_VALUE) {
            usingCenterPivot = true
            renderNode.setPivotX(size.width / 2f)
            renderNode.setPivotY(size.height / 2f)
        } else {
            usingCenterPivot = false
            renderNode.setPivotX(value.x)
            renderNode.setPivotY(value.y)
        }
    }

    override fun setRenderEffect(renderEffect: RenderEffect?) {
        this.renderEffect = renderEffect
    }

    override fun record(
        density: Density,
        layoutDirection: LayoutDirection,
        layer: GraphicsLayer,
        block: (DrawScope) -> Unit,
    ) {
        // The canvas covers the larger of layout size and outline size in each dimension. For
        // example, size 100x40 with an outline of 120x30 records into 120x40, while
        // drawContext.size stays 100x40.
        val recordingCanvas = renderNode.start(
            maxOf(size.width, outlineSize.width),
            maxOf(size.height, outlineSize.height),
        )
        try {
            val canvasHolder = this.canvasHolder
            // Every holder and draw-context field replaced below is captured first and written
            // back afterwards, so both objects are left as the caller found them.
            val previousInternalCanvas = canvasHolder.androidCanvas.internalCanvas
            canvasHolder.androidCanvas.internalCanvas = recordingCanvas as android.graphics.Canvas
            val drawCanvas: Canvas = canvasHolder.androidCanvas
            val drawScope: DrawScope = canvasDrawScope
            val drawSize = size.toSize()
            val previousDensity = drawScope.drawContext.density
            val previousLayoutDirection = drawScope.drawContext.layoutDirection
            val previousCanvas = drawScope.drawContext.canvas
            val previousSize = drawScope.drawContext.size
            val previousLayer = drawScope.drawContext.graphicsLayer
            val drawContext = drawScope.drawContext
            drawContext.density = density
            drawContext.layoutDirection = layoutDirection
            drawContext.canvas = drawCanvas
            drawContext.size = drawSize
            drawContext.graphicsLayer = layer
            // save and restore bracket the block so that any transforms or clips it leaves on the
            // canvas do not persist; the restore runs in finally, before the context fields are
            // reset.
            drawCanvas.save()
            try {
                block(drawScope)
            } finally {
                drawCanvas.restore()
                val restoredContext = drawScope.drawContext
                restoredContext.density = previousDensity
                restoredContext.layoutDirection = previousLayoutDirection
                restoredContext.canvas = previousCanvas
                restoredContext.size = previousSize
                restoredContext.graphicsLayer = previousLayer
            }
            canvasHolder.androidCanvas.internalCanvas = previousInternalCanvas
        } finally {
            // end must be paired with start even if the block throws, so it sits in the outer
            // finally.
            renderNode.end(recordingCanvas)
        }
        setInvalidated(false)
    }

    /**
     * Only Offscreen requests a hardware layer; ModulateAlpha differs from Auto only by turning
     * off overlapping rendering. Each branch sends the current layerPaint again, which is null
     * until getLayerPaint first runs.
     */
    fun applyCompositingStrategy(compositingStrategy: CompositingStrategy) {
        val renderNode = this.renderNode
        if (compositingStrategy == CompositingStrategy.Offscreen) {
            renderNode.setLayerType(View.LAYER_TYPE_HARDWARE)
            renderNode.setLayerPaint(layerPaint)
            renderNode.setHasOverlappingRendering(true)
        } else if (compositingStrategy == CompositingStrategy.ModulateAlpha) {
            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setLayerPaint(layerPaint)
            renderNode.setHasOverlappingRendering(false)
        } else {
            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setLayerPaint(layerPaint)
            renderNode.setHasOverlappingRendering(true)
        }
    }

    /**
     * The cast requires the target's native canvas to be a DisplayListCanvas; any other canvas
     * throws ClassCastException.
     */
    override fun draw(canvas: Canvas) {
        (canvas.nativeCanvas as DisplayListCanvas).drawRenderNode(renderNode)
    }

    override fun setTranslationY(value: Float) {
        translationY = value
        renderNode.setTranslationY(value)
    }

    /**
     * Stores the request and lets updateLayerType decide what the node gets, so asking for Auto
     * while a blend mode or color filter is set still yields Offscreen.
     */
    override fun setCompositingStrategy(value: CompositingStrategy) {
        compositingStrategy = value
        updateLayerType()
    }

    override fun setScaleX(value: Float) {
        scaleX = value
        renderNode.setScaleX(value)
    }

    override fun getShadowElevation(): Float = elevation

    override fun setCameraDistance(value: Float) {
        cameraDistance = value
        renderNode.setCameraDistance(-value)
    }

    override fun setRotationX(value: Float) {
        rotationX = value
        renderNode.setRotationX(value)
    }

    override fun setRotationY(value: Float) {
        rotationY = value
        renderNode.setRotationY(value)
    }

    override fun setRotationZ(value: Float) {
        rotation = value
        renderNode.setRotation(value)
    }

    override fun setScaleY(value: Float) {
        scaleY = value
        renderNode.setScaleY(value)
    }

    override fun setTranslationX(value: Float) {
        translationX = value
        renderNode.setTranslationX(value)
    }

    /**
     * Drops the node's recorded content through a helper chosen by API level, one for N and above
     * and one for earlier versions. It is also run once by the first-instance block in init.
     */
    fun setupRenderNode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DisplayListDiscarder.discard(renderNode)
            return
        }
        LegacyDisplayListDiscarder.discard(renderNode)
    }

    override fun discardDisplayList() {
        setupRenderNode()
    }

    fun isClipRequested(): Boolean {
        return clipRequested
    }

    /**
     * Retrieve the cached [android.graphics.Paint] applied to the layer of the render node,
     * creating it on first use.
     */
    fun getLayerPaint(): Paint {
        var g = layerPaint
        if (g == null) {
            g = Paint()
            layerPaint = g
        }
        return g
    }

    /**
     * Whether an offscreen compositing layer is needed: for the offscreen compositing strategy,
     * a blend mode other than source-over, or a color filter.
     */
    fun needsLayerPaint(): Boolean {
        // For example, ModulateAlpha combined with a Multiply blend mode returns true, so
        // updateLayerType applies Offscreen instead of ModulateAlpha.
        return getCompositingStrategy() == CompositingStrategy.Offscreen ||
            getBlendMode() != BlendMode.SrcOver || getColorFilter() != null
    }

    override fun getRotationY(): Float = rotationY

    override fun hasDisplayList(): Boolean {
        return renderNode.isValid()
    }

    override fun getRotationZ(): Float = rotation

    /**
     * The stored compositingStrategy is never changed here; only the strategy the node receives
     * differs.
     */
    fun updateLayerType() {
        if (needsLayerPaint()) {
            applyCompositingStrategy(CompositingStrategy.Offscreen)
            return
        }
        applyCompositingStrategy(getCompositingStrategy())
    }

    /**
     * Reads each shadow color from the node and writes it straight back; below API 28 nothing
     * happens.
     */
    fun applyShadowColors(renderNode: RenderNode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val shadowColors = RenderNodeApi28
            shadowColors.setAmbientShadowColor(renderNode, shadowColors.getAmbientShadowColor(renderNode))
            shadowColors.setSpotShadowColor(renderNode, shadowColors.getSpotShadowColor(renderNode))
        }
    }

    companion object {
        private const val COMPLEX_BITS_MASK = 0x7FFFFFFF_7FFFFFFF

        private const val FIXED_CENTER_VALUE = 0x7FC00000_7FC00000

        /** When set, creating a layer throws [NoClassDefFoundError]. */
        var simulateLoadFailure: Boolean = false

        /**
         * Lives in the companion, so it is shared by all instances and the block in init runs at
         * most once per process.
         */
        private val firstInstanceFlag = AtomicBoolean(true)
    }
}
