/*
 * Drawing layer backed by an Android RenderNode. Geometry, transform, clip and shadow calls pass
 * straight to renderNode, which must be assigned first: every access uses !! and throws
 * NullPointerException if it is null. Tint, color filter and compositing strategy are also kept in
 * fields. Changing any of them updates a lazily created paint holder where relevant and then
 * recomputes whether the node draws through an offscreen compositing layer. record points a shared
 * canvas holder at the node's recording canvas while a draw block runs.
 */
package com.sydaren.mobile.impl

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.RenderNode
import android.os.Build

@Keep2
@GroupMarker
class RenderNodeLayer2 : RenderNodeLayer {

	@JvmField
	var renderNode: RenderNode? = null

	@JvmField
	var renderEffect: ComposeRenderEffect? = null

	/**
	 * Raw strategy value compared through CompositingStrategy.matches. Only the offscreen and
	 * modulate-alpha values get special handling.
	 */
	@JvmField
	var compositingStrategy: Int = 0

	/**
	 * Created on the first tint or color filter change. Until then it stays null, and
	 * applyLayerSettings passes a null paint.
	 */
	@JvmField
	var paintHolder: PaintHolder? = null

	/**
	 * Compared with HiUtils' default mode to decide whether an offscreen layer is forced.
	 */
	@JvmField
	var tint: Int = 0

	@JvmField
	var colorFilter: ComposeColorFilter? = null

	/**
	 * Creates the paint holder once and caches it, so tint and filter changes accumulate on one
	 * instance.
	 */
	private fun getOrCreateDrawParams(): PaintHolder {
		var holder = paintHolder
		if (holder == null) {
			holder = PaintUtils.create()
			paintHolder = holder
		}
		return holder
	}

	/**
	 * Offscreen enables a compositing layer with the holder's paint, if any, and keeps overlapping
	 * rendering on. Modulate alpha turns both off. Any other value uses no layer but keeps
	 * overlapping rendering on.
	 */
	fun applyLayerSettings(target: RenderNode, compositingStrategy: Int) {
		val strategies = CompositingStrategy.Companion
		if (CompositingStrategy.matches(compositingStrategy, strategies.offscreen())) {
			val holder = paintHolder
			target.setUseCompositingLayer(true, if (holder != null) PaintUtils.toPaint(holder) else null)
			target.setHasOverlappingRendering(true)
			return
		}
		if (CompositingStrategy.matches(compositingStrategy, strategies.modulateAlpha())) {
			target.setUseCompositingLayer(false, null)
			target.setHasOverlappingRendering(false)
			return
		}
		target.setUseCompositingLayer(false, null)
		target.setHasOverlappingRendering(true)
	}

	override fun setOutline(outline: Outline?) {
		val renderNode = renderNode
		renderNode!!.setOutline(outline)
	}

	override fun discardDisplayList() {
		renderNode!!.discardDisplayList()
	}

	override fun setRenderEffect(value: ComposeRenderEffect?) {
		renderEffect = value
		// The effect is stored on every call but applied to the node only on API 31 and higher.
		if (Build.VERSION.SDK_INT >= 31) {
			RenderEffectApi31.setRenderEffect(renderNode!!, value)
		}
	}

	override fun getAlpha(): Float {
		val renderNode = renderNode
		return renderNode!!.getAlpha()
	}

	override fun getBottom(): Int {
		val renderNode = renderNode
		return renderNode!!.getBottom()
	}

	override fun getElevation(): Float {
		val renderNode = renderNode
		return renderNode!!.getElevation()
	}

	override fun setElevation(elevation: Float) {
		val renderNode = renderNode
		renderNode!!.setElevation(elevation)
	}

	override fun getLeft(): Int {
		val renderNode = renderNode
		return renderNode!!.getLeft()
	}

	override fun getHeight(): Int {
		val renderNode = renderNode
		return renderNode!!.getHeight()
	}

	override fun getWidth(): Int {
		val renderNode = renderNode
		return renderNode!!.getWidth()
	}

	override fun setAlpha(alpha: Float) {
		val renderNode = renderNode
		renderNode!!.setAlpha(alpha)
	}

	override fun setClipToBounds(clipToBounds: Boolean) {
		val renderNode = renderNode
		renderNode!!.setClipToBounds(clipToBounds)
	}

	override fun setClipToOutline(clipToOutline: Boolean) {
		val renderNode = renderNode
		renderNode!!.setClipToOutline(clipToOutline)
	}

	override fun getClipToBounds(): Boolean {
		val renderNode = renderNode
		return renderNode!!.getClipToBounds()
	}

	override fun getClipToOutline(): Boolean {
		val renderNode = renderNode
		return renderNode!!.getClipToOutline()
	}

	override fun getMatrix(outMatrix: Matrix) {
		val renderNode = renderNode
		renderNode!!.getMatrix(outMatrix)
	}

	override fun getRight(): Int {
		val renderNode = renderNode
		return renderNode!!.getRight()
	}

	override fun hasDisplayList(): Boolean {
		val renderNode = renderNode
		return renderNode!!.hasDisplayList()
	}

	override fun getTop(): Int {
		val renderNode = renderNode
		return renderNode!!.getTop()
	}

	override fun offsetLeftAndRight(dx: Int) {
		val renderNode = renderNode
		renderNode!!.offsetLeftAndRight(dx)
	}

	override fun offsetTopAndBottom(dy: Int) {
		val renderNode = renderNode
		renderNode!!.offsetTopAndBottom(dy)
	}

	/**
	 * Stores the filter, pushes it into the paint holder, then re-derives the layer settings,
	 * because a non-null filter forces an offscreen layer.
	 */
	override fun setColorFilter(value: ComposeColorFilter?) {
		colorFilter = value
		getOrCreateDrawParams().applyColorFilter(value)
		updateRenderNodeLayer()
	}

	fun getColorFilter(): ComposeColorFilter? {
		return colorFilter
	}

	/**
	 * Re-derives the layer settings. A tint or filter can still force offscreen whatever value is
	 * stored here.
	 */
	override fun setCompositingStrategy(value: Int) {
		compositingStrategy = value
		updateRenderNodeLayer()
	}

	fun getCompositingStrategy(): Int {
		return compositingStrategy
	}

	override fun setPivotX(pivotX: Float) {
		val renderNode = renderNode
		renderNode!!.setPivotX(pivotX)
	}

	override fun setPivotY(pivotY: Float) {
		val renderNode = renderNode
		renderNode!!.setPivotY(pivotY)
	}

	override fun setPosition(left: Int, top: Int, right: Int, bottom: Int): Boolean {
		val renderNode = renderNode
		return renderNode!!.setPosition(left, top, right, bottom)
	}

	/**
	 * Redirects the holder's internal canvas to the node's recording canvas, runs drawBlock, then
	 * restores the previous canvas before ending the recording.
	 */
	override fun record(canvasHolder: CanvasHolder, clipPath: PathShape?, drawBlock: Consumer3) {
		val renderNode = renderNode
		val canvas = renderNode!!.beginRecording()
		val previousCanvas = canvasHolder.androidCanvas.internalCanvas
		canvasHolder.androidCanvas.internalCanvas = canvas
		val drawCanvas = canvasHolder.androidCanvas
		// The clip is bracketed by save and restore, so it does not carry past this draw block.
		if (clipPath != null) {
			drawCanvas.save()
			drawCanvas.clipPath(clipPath)
		}
		drawBlock(drawCanvas)
		if (clipPath != null) {
			drawCanvas.restore()
		}
		canvasHolder.androidCanvas.internalCanvas = previousCanvas
		renderNode.endRecording()
	}

	override fun setRotationX(rotationX: Float) {
		val renderNode = renderNode
		renderNode!!.setRotationX(rotationX)
	}

	override fun setRotationY(rotationY: Float) {
		val renderNode = renderNode
		renderNode!!.setRotationY(rotationY)
	}

	override fun setRotationZ(rotationZ: Float) {
		val renderNode = renderNode
		renderNode!!.setRotationZ(rotationZ)
	}

	override fun setScaleX(scaleX: Float) {
		val renderNode = renderNode
		renderNode!!.setScaleX(scaleX)
	}

	override fun setScaleY(scaleY: Float) {
		val renderNode = renderNode
		renderNode!!.setScaleY(scaleY)
	}

	override fun setSpotShadowColor(spotShadowColor: Int) {
		val renderNode = renderNode
		renderNode!!.setSpotShadowColor(spotShadowColor)
	}

	override fun setAmbientShadowColor(ambientShadowColor: Int) {
		val renderNode = renderNode
		renderNode!!.setAmbientShadowColor(ambientShadowColor)
	}

	override fun setCameraDistance(cameraDistance: Float) {
		val renderNode = renderNode
		renderNode!!.setCameraDistance(cameraDistance)
	}

	/**
	 * Follows the same order as setColorFilter: store the value, update the paint, then re-derive
	 * the layer. A non-default tint forces offscreen.
	 */
	override fun setTint(value: Int) {
		tint = value
		getOrCreateDrawParams().applyTint(value)
		updateRenderNodeLayer()
	}

	fun getTint(): Int {
		return tint
	}

	override fun setTranslationX(translationX: Float) {
		val renderNode = renderNode
		renderNode!!.setTranslationX(translationX)
	}

	override fun setTranslationY(translationY: Float) {
		val renderNode = renderNode
		renderNode!!.setTranslationY(translationY)
	}

	override fun drawInto(canvas: Canvas) {
		canvas.drawRenderNode(renderNode!!)
	}

	/**
	 * When offscreen is forced, the offscreen value is passed instead of the stored strategy, so a
	 * tint or filter overrides modulate alpha.
	 */
	private fun updateRenderNodeLayer() {
		if (usesCompositingLayer()) {
			applyLayerSettings(renderNode!!, CompositingStrategy.Companion.offscreen())
			return
		}
		applyLayerSettings(renderNode!!, compositingStrategy)
	}

	private fun usesCompositingLayer(): Boolean {
		return CompositingStrategy.matches(getCompositingStrategy(), CompositingStrategy.Companion.offscreen()) || needsOffscreenLayer()
	}

	/**
	 * Example: the default tint with a null filter gives false, so the stored strategy is applied
	 * unchanged. Setting any filter gives true.
	 */
	private fun needsOffscreenLayer(): Boolean {
		return !HiUtils.isSame(getTint(), HiUtils.Companion.defaultMode()) || getColorFilter() != null
	}
}
