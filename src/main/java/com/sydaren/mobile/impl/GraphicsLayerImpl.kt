/*
 * Holds the mutable state of one graphics layer: transform, clip, outline, shadow, color and brush
 * fields, plus one int that packs several small enum-like groups. applyToNode binds a layout node
 * and density, lets an AnimatedNode write through the setters, then unbinds the node, so resolve
 * works only inside that window. Some setters record a change bit in changedFlags (32 or 64). diff
 * uses those bits to report which property groups differ between two layers, mergeFrom overlays
 * only the values another layer has set, and mergeWithDefaults fills the unset values from a
 * ShapeConfig. copyFrom and copyPropertiesTo push this layer's values into the layer passed in.
 */
package com.sydaren.mobile.impl

@Keep2
class GraphicsLayerImpl : StyleScope, DensityProvider {
    /**
     * The three rotations, translationX and pivotOffset form the group diff compares under change
     * bit 1; translationY, translationZ, shadowElevation and ambientShadowAlpha are compared under
     * bit 8.
     */
    @JvmField var rotationX = 0f
    @JvmField var rotationY = 0f
    @JvmField var rotationZ = 0f
    @JvmField var translationX = 0f
    @JvmField var translationY = 0f
    @JvmField var translationZ = 0f
    @JvmField var shadowElevation = 0f
    @JvmField var ambientShadowAlpha = 0f
    @JvmField var pivotOffset = 0f

    // Bitfield: bits 0-1 = clip mode, bits 2-4 = render style, bits 4-6 = output type,
    // bits 8-9 = compositing strategy, bits 10-13 = tile mode, bits 14-16 = filter quality,
    // bits 17-26 = mask size
    @JvmField var packedFlags = 0

    @JvmField var clip = false

    /**
     * NaN marks these values as unset. diff compares the clip and outline values by raw bits, so
     * two unset NaN values count as equal there.
     */
    @JvmField var pivotX = Float.NaN
    @JvmField var pivotY = Float.NaN
    @JvmField var cameraDistance = Float.NaN
    @JvmField var spotShadowAlpha = Float.NaN
    @JvmField var clipLeft = Float.NaN
    @JvmField var clipTop = Float.NaN
    @JvmField var clipRight = Float.NaN
    @JvmField var clipBottom = Float.NaN
    @JvmField var clipRadius = Float.NaN
    @JvmField var outlineAlpha = Float.NaN
    @JvmField var outlineWidth = Float.NaN
    @JvmField var outlineRadius = Float.NaN

    @JvmField var backgroundColor: Long = ColorCodec.Companion.getDefaultBackground()
    @JvmField var brush: Brush? = null
    @JvmField var foregroundColor: Long = ColorCodec.Companion.getDefaultForeground()
    @JvmField var overlayBrush: Brush? = null
    @JvmField var maskBrush: Brush? = null
    @JvmField var tag: Any? = null
    @JvmField var userData: Any? = null
    @JvmField var spotShadowColor: Long = ColorCodec.Companion.getUnspecified()
    /**
     * bind resets both depths to 0; no other method here writes them.
     */
    @JvmField var layerDepth = 0
    @JvmField var childDepth = 0
    @JvmField var transformOrigin: ErrorState = TextStyleLerp.defaultSpacing()
    /**
     * Change bits by property group. Setters here set only 32 (blend alpha, compositing, layer
     * size, shape, color filter, mask size, tile mode) and 64 (tint, filter quality); diff also
     * compares groups 1, 2, 4 and 8, which no method here sets.
     */
    @JvmField var changedFlags = 0
    /**
     * Non-null only between bind and release; resolve dereferences it with !!, so calling resolve
     * outside that window throws.
     */
    @JvmField var node: LayoutNode? = null
    @JvmField var animating = false
    /**
     * bind overwrites density from the UnitConverter; no method here writes fontScale, so it stays
     * 1 unless the field is assigned directly.
     */
    @JvmField var density: Float = 1f
    @JvmField var fontScale: Float = 1f
    @JvmField var scaleX = 1f
    @JvmField var scaleY = 1f
    @JvmField var scaleZ = 1f
    @JvmField var zOffset = 0f
    @JvmField var offsetX = 0f
    @JvmField var cameraX = 0f
    @JvmField var offsetY = 0f
    @JvmField var offsetZ = 0f
    @JvmField var size: Long = PackedSize.Companion.getDefault()
    @JvmField var blurRadius = 0f
    @JvmField var renderEffect: RenderEffectSpec? = null
    @JvmField var zoom = 1f
    /**
     * shapeValue, layerSize and surfaceColor count as set only when PackedUnitValue.typeMask is
     * non-zero; mergeFrom and mergeWithDefaults both apply that test.
     */
    @JvmField var shapeValue: Long = PackedUnitValue.Companion.getUnspecified()
    @JvmField var colorFilter: ColorFilterSpec? = null
    @JvmField var tintColor: Long = ColorCodec.Companion.getUnspecified()
    @JvmField var drawBrush: Brush? = null
    @JvmField var layerSize: Long = PackedUnitValue.Companion.getUnspecified()
    @JvmField var surfaceColor: Long = PackedUnitValue.Companion.getUnspecified()
    /**
     * mergeFrom tests for the unspecified blend alpha with BlendAlphaValue.isSame, while
     * mergeWithDefaults tests it with isNaN.
     */
    @JvmField var blendAlpha: Float = BlendAlphaValue.Companion.getUnspecified()
    @JvmField var blendMode: Int = BlendModeValue.Companion.getUnspecified()

    /**
     * Must run before anything that calls resolve, since it stores the node that resolve reads.
     */
    fun bind(node: LayoutNode, density: UnitConverter, parentLayerUsage: Boolean) {
        layerDepth = 0
        childDepth = 0
        this.node = node
        this.density = density.getDensity()
        animating = parentLayerUsage
    }

    /**
     * Setting bit 32 makes diff compare the group-32 fields and lets mergeFrom copy them into
     * another layer.
     */
    override fun setBlendAlpha(alpha: Float) {
        changedFlags = changedFlags or 32
        blendAlpha = alpha
    }

    fun setBlendMode(value: Int) {
        blendMode = value
    }

    override fun setCompositingStrategy(value: Int) {
        changedFlags = changedFlags or 32
        // Only bits 8-9 change, and bit 9 is always set: value 0 stores 0x200, value 1 stores 0x300.
        packedFlags = (((value or 2) and 3) shl 8) or (packedFlags and 0x300.inv())
    }

    override fun setLayerSize(value: Long) {
        changedFlags = changedFlags or 32
        layerSize = value
    }

    override fun setShapeValue(value: Long) {
        changedFlags = changedFlags or 32
        shapeValue = value
    }

    override fun setColorFilter(filter: ColorFilterSpec) {
        changedFlags = changedFlags or 32
        colorFilter = filter
    }

    /**
     * The weight is shifted into bits 17-26 and masked, so only 10 bits are kept: weight 400
     * stores 400 shl 17 = 0x3200000, while weight 1024 masks to 0 and then reads back as no mask.
     */
    override fun setMaskSize(value: FontWeight) {
        changedFlags = changedFlags or 32
        val weight = value.getWeight()
        val MaskSizeMask = 0x7FE0000
        val MaskSizeShift = 17
        packedFlags = (packedFlags and MaskSizeMask.inv()) or ((weight shl MaskSizeShift) and MaskSizeMask)
    }

    /**
     * Bit 3 of the stored group is a presence flag, so even tile mode 0 stores a non-zero group:
     * value 2 gives (2 or 8) = 10, shifted to 0x2800. mergeFrom copies a group only when it is
     * non-zero, so this flag is what lets mode 0 pass through.
     */
    override fun setTileMode(value: Int) {
        changedFlags = changedFlags or 32
        val TileModePresent = 8
        val TileModeMask = 0x3C00
        packedFlags = (packedFlags and TileModeMask.inv()) or ((((value and 0x7) or TileModePresent) shl 10) and TileModeMask)
    }

    /**
     * The 4 acts as a presence flag for the same reason as in setTileMode: bits 1 stores (1 or 4)
     * shl 14 = 0x14000, and getFilterQuality strips the 4 again with and 3.
     */
    override fun setFilterQuality(value: FilterQualityValue) {
        changedFlags = changedFlags or 64
        val FilterQualityPresent = 4
        packedFlags = (packedFlags and 0x1C000.inv()) or (((value.getBits() or FilterQualityPresent) shl 14) and 0x1C000)
    }

    override fun setTintColor(value: Long) {
        changedFlags = changedFlags or 64
        tintColor = value
        // Clearing the brush makes a tint set later override an earlier draw brush, because
        // mergeWithDefaults applies drawBrush only when it is non-null.
        drawBrush = null
    }

    /**
     * Reads bits 4-6 (mask 0x70); for example, packedFlags 0x30 yields raw 3 before
     * OutputTypeValue.fromBits maps it.
     */
    fun getOutputType(): Int {
        val OutputTypeMask = 0x70
        val OutputTypeShift = 4
        val raw = (packedFlags and OutputTypeMask) shr OutputTypeShift
        return OutputTypeValue.Companion.fromBits(raw)
    }

    /**
     * Only bit 0 is consulted; bit 1 of the clip group never affects the result.
     */
    fun getClipMode(): Int {
        val bit0 = 0x1
        return if ((packedFlags and bit0) == bit0) FontStyleHelper.Companion.getFlagged() else FontStyleHelper.Companion.getUnflagged()
    }

    /**
     * After setCompositingStrategy, the raw group is always 2 or 3, because the setter forces bit
     * 9 on.
     */
    fun getCompositingStrategy(): Int {
        val CompositingStrategyShift = 8
        val CompositingStrategyMask = 0x300
        val raw = (packedFlags and CompositingStrategyMask) shr CompositingStrategyShift
        return CompositingStrategyValue.Companion.fromBits(raw)
    }

    /**
     * and 3 drops the presence bit 4 written by setFilterQuality, so a stored 5 reads back as bits
     * 1.
     */
    fun getFilterQuality(): FilterQualityValue {
        val bits = 3
        val FilterQualityShift = 14
        val FilterQualityMask = 0x1C000
        val raw = (packedFlags and FilterQualityMask) shr FilterQualityShift
        return FilterQualityValue.Companion.fromBits(raw and bits)
    }

    /**
     * and 7 drops the presence bit 8 written by setTileMode, so a stored 10 reads back as 2.
     */
    fun getTileMode(): Int {
        val bits = 7
        val TileModeShift = 10
        val TileModeMask = 0x3C00
        val raw = (packedFlags and TileModeMask) shr TileModeShift
        return TileModeValue.Companion.fromBits(raw and bits)
    }

    fun getRenderStyle(): Int {
        val RenderStyleShift = 2
        val RenderStyleMask = 0x1C
        val raw = (packedFlags and RenderStyleMask) shr RenderStyleShift
        return RenderStyleValue.Companion.fromBits(raw)
    }

    fun getMaskSize(): FontWeight {
        val MaskSizeShift = 17
        val MaskSizeMask = 0x7FE0000
        val raw = (packedFlags and MaskSizeMask) shr MaskSizeShift
        return FontWeight(raw)
    }

    /**
     * A zero mask-size group means no mask, which also covers a weight of 0 or any weight that
     * masks to 0.
     */
    fun hasMask(): Boolean {
        val MaskSizeShift = 17
        val MaskSizeMask = 0x7FE0000
        val raw = (packedFlags and MaskSizeMask) shr MaskSizeShift
        return raw != 0
    }

    fun getSize(): Long = size

    /**
     * Unlike the change-marking setters, the Direct setters write the field without touching
     * changedFlags, so diff and mergeFrom see the new value only if some other setter marked its
     * group.
     */
    fun setRenderEffectDirect(effect: RenderEffectSpec?) { renderEffect = effect }

    fun setShapeValueDirect(value: Long) { shapeValue = value }

    /**
     * Ends the bind window; afterwards resolve fails, because node is null.
     */
    fun release() {
        node = null
        animating = false
    }

    fun isClip(): Boolean = clip

    fun setClip(clip: Boolean) { this.clip = clip }

    override fun getDensity(): Float = density

    override fun getFontScale(): Float = fontScale

    fun setCameraDistance(distance: Float) { cameraDistance = distance }

    fun getRenderEffect(): RenderEffectSpec? = renderEffect

    fun getRotationZ(): Float = rotationZ

    fun setRotationZ(rotationZ: Float) { this.rotationZ = rotationZ }

    fun getShadowElevation(): Float = shadowElevation

    fun setShadowElevation(elevation: Float) { shadowElevation = elevation }

    fun getDrawBrush(): Brush? = drawBrush

    /**
     * Writes no change bit, and a later setTintColor clears the brush again.
     */
    fun setDrawBrush(brush: Brush?) {
        drawBrush = brush
    }

    fun getTranslationY(): Float = translationY

    fun setTranslationY(translationY: Float) { this.translationY = translationY }

    fun getClipRadius(): Float = clipRadius

    fun setClipRadius(radius: Float) { clipRadius = radius }

    fun getClipRight(): Float = clipRight

    fun setClipRight(right: Float) { clipRight = right }

    fun getClipLeft(): Float = clipLeft

    fun setZOffset(offset: Float) { zOffset = offset }

    fun setClipLeft(left: Float) { clipLeft = left }

    fun getZOffset(): Float = zOffset

    fun getRotationY(): Float = rotationY

    fun setRotationY(rotationY: Float) { this.rotationY = rotationY }

    fun getPivotY(): Float = pivotY

    fun setPivotY(pivotY: Float) { this.pivotY = pivotY }

    fun setSurfaceColor(color: Long) { surfaceColor = color }

    fun setTag(value: Any?) { tag = value }

    fun setOutlineAlpha(alpha: Float) { outlineAlpha = alpha }

    fun setClipTop(top: Float) { clipTop = top }

    fun getLayerSize(): Long = layerSize

    fun getTranslationX(): Float = translationX

    fun setTranslationX(translationX: Float) { this.translationX = translationX }

    fun getOffsetY(): Float = offsetY

    fun setOffsetY(offsetY: Float) { this.offsetY = offsetY }

    fun getSpotShadowColor(): Long = spotShadowColor

    fun setForegroundColor(color: Long) { foregroundColor = color }

    fun getShapeValue(): Long = shapeValue

    fun getOutlineRadius(): Float = outlineRadius

    fun setOutlineRadius(radius: Float) { outlineRadius = radius }

    fun getClipBottom(): Float = clipBottom

    fun setOutlineWidth(width: Float) { outlineWidth = width }

    fun setClipBottom(bottom: Float) { clipBottom = bottom }

    fun getTranslationZ(): Float = translationZ

    fun getSpotShadowAlpha(): Float = spotShadowAlpha

    fun setTranslationZ(translationZ: Float) { this.translationZ = translationZ }

    fun getOffsetZ(): Float = offsetZ

    fun getPivotX(): Float = pivotX

    fun setUserData(data: Any?) { userData = data }

    fun setScaleY(scaleY: Float) {
        this.scaleY = scaleY
    }

    fun setScaleZ(scaleZ: Float) {
        this.scaleZ = scaleZ
    }

    fun getBlurRadius(): Float = blurRadius

    fun getRotationX(): Float = rotationX

    fun setRotationX(rotationX: Float) { this.rotationX = rotationX }

    fun getCameraX(): Float = cameraX

    fun setCameraX(cameraX: Float) { this.cameraX = cameraX }

    fun setOffsetZ(offsetZ: Float) { this.offsetZ = offsetZ }

    fun getOffsetX(): Float = offsetX

    fun setOffsetX(offsetX: Float) { this.offsetX = offsetX }

    fun getBrush(): Brush? = brush

    fun setBrush(brush: Brush?) {
        this.brush = brush
    }

    fun getOverlayBrush(): Brush? = overlayBrush

    fun setOverlayBrush(brush: Brush?) { overlayBrush = brush }

    fun getMaskBrush(): Brush? = maskBrush

    fun setMaskBrush(brush: Brush?) { maskBrush = brush }

    fun getUserData(): Any? = userData

    fun getOutlineWidth(): Float = outlineWidth

    fun setScaleX(scaleX: Float) {
        this.scaleX = scaleX
    }

    fun getScaleX(): Float = scaleX

    fun getScaleY(): Float = scaleY

    fun getScaleZ(): Float = scaleZ

    fun getCameraDistance(): Float = cameraDistance

    fun setPivotX(pivotX: Float) { this.pivotX = pivotX }

    fun getPivotOffset(): Float = pivotOffset

    fun setPivotOffset(pivotOffset: Float) { this.pivotOffset = pivotOffset }

    fun setBackgroundColor(color: Long) { backgroundColor = color }

    fun getForegroundColor(): Long = foregroundColor

    fun getSurfaceColor(): Long = surfaceColor

    fun getBackgroundColor(): Long = backgroundColor

    fun getAmbientShadowAlpha(): Float = ambientShadowAlpha

    fun getOutlineAlpha(): Float = outlineAlpha

    fun getTag(): Any? = tag

    fun getTransformOrigin(): ErrorState = transformOrigin

    fun setTransformOrigin(origin: ErrorState) { transformOrigin = origin }

    fun getBlendAlpha(): Float = blendAlpha

    fun getBlendMode(): Int = blendMode

    fun getTintColor(): Long = tintColor

    fun setTintColorDirect(color: Long) { tintColor = color }

    /**
     * Replaces every packed group at once and records no change bit.
     */
    fun setPackedFlags(value: Int) { packedFlags = value }

    fun getPackedFlags(): Int = packedFlags

    fun setSpotShadowAlpha(alpha: Float) { spotShadowAlpha = alpha }

    fun setAmbientShadowAlpha(alpha: Float) { ambientShadowAlpha = alpha }

    fun setBlurRadiusDirect(radius: Float) { blurRadius = radius }

    fun setLayerSizeDirect(size: Long) { layerSize = size }

    fun setBlendAlphaDirect(alpha: Float) { blendAlpha = alpha }

    fun setSize(size: Long) { this.size = size }

    fun getColorFilter(): ColorFilterSpec? = colorFilter

    fun setColorFilterDirect(filter: ColorFilterSpec?) { colorFilter = filter }

    /**
     * Overlays the group-32 and group-64 values of other onto this layer, keeping ours wherever
     * other's value is unset.
     */
    fun mergeFrom(other: GraphicsLayerImpl) {
        // If other has neither bit 32 nor bit 64 set, nothing is merged, even when other holds
        // values set through the Direct setters.
        val allFlags = other.changedFlags and 96
        if (allFlags == 0) return
        changedFlags = allFlags or changedFlags
        val tc = other.tintColor
        // 16L marks an unset color
        tintColor = if (tc == 16L) tintColor else tc
        val db = other.drawBrush
        // For the nullable fields, a null in other keeps our value rather than clearing it.
        drawBrush = db ?: drawBrush
        colorFilter = other.colorFilter ?: colorFilter
        renderEffect = other.renderEffect ?: renderEffect
        val ls = other.layerSize
        // A value whose typeMask is 0 is treated as unspecified and does not replace ours.
        layerSize = if (PackedUnitValue.typeMask(ls) != 0L) ls else layerSize
        val sc = other.surfaceColor
        surfaceColor = if (PackedUnitValue.typeMask(sc) != 0L) sc else surfaceColor
        val sv = other.shapeValue
        shapeValue = if (PackedUnitValue.typeMask(sv) != 0L) sv else shapeValue
        val ba = other.blendAlpha
        blendAlpha = if (BlendAlphaValue.isSame(ba, BlendAlphaValue.Companion.getUnspecified())) blendAlpha else ba
        val bm = other.blendMode
        blendMode = if (BlendModeValue.isSame(bm, BlendModeValue.Companion.getUnspecified())) blendMode else bm
        // Each bit group of other replaces ours only when other has it set
        val maskSizeMask = 0x7FE0000
        val pf = packedFlags
        val cpf = other.packedFlags
        // Worked case: pf = 0x2803 and cpf = 0x201 give a clip group of 1 and a compositing group
        // of 0x200, while our tile group 0x2800 survives, so the result is 0x2A01.
        val ct = cpf and 3; val pt = (if (ct != 0) ct else pf) or (pf and 3.inv())
        val cb = cpf and 28; val nb = (if (cb != 0) cb else pt) or (pt and 28.inv())
        val cb2 = cpf and 112; val nb2 = (if (cb2 != 0) cb2 else nb) or (nb and 112.inv())
        val ct2 = cpf and 768; val nt2 = (if (ct2 != 0) ct2 else nb2) or (nb2 and 768.inv())
        val ct3 = cpf and 15360; val nt3 = (if (ct3 != 0) ct3 else nt2) or (nt2 and 15360.inv())
        val cq = cpf and 114688; val nq = (if (cq != 0) cq else nt3) or (nt3 and 114688.inv())
        val cm = cpf and maskSizeMask
        // When cm is 0, this reduces to nq; otherwise nq has its mask bits cleared and cm is or-ed
        // in.
        packedFlags = (maskSizeMask.inv() and nq) or (if (cm != 0) cm else nq)
    }

    /**
     * Builds a ShapeConfig in which each value set on this layer wins and every unset value comes
     * from defaults; the result is a new object, and neither this layer nor defaults is modified.
     */
    fun mergeWithDefaults(defaults: ShapeConfig): ShapeConfig {
        // A packed group counts as set when its decoded value differs from the empty style's
        // value, not when its bits are non-zero.
        val d = EmptyStyleHolder.getEmptyStyle()
        val tint = if (tintColor == 16L) defaults.getTintColor() else tintColor
        val layerSizeValue = if (PackedUnitValue.typeMask(layerSize) != 0L) layerSize else defaults.getLayerSize()
        val maskSize = if (hasMask()) getMaskSize() else defaults.getMaskSize()
        val clipMode = if (!FontStyleHelper.isSame(getClipMode(), d.getClipMode())) FontStyleHelper.box(getClipMode()) else defaults.getClipMode()
        val tileMode = if (!TileModeValue.isSame(getTileMode(), d.getTileMode())) TileModeValue.box(getTileMode()) else defaults.getTileMode()
        val colorFilterValue = colorFilter ?: defaults.getColorFilter()
        // Text settings, transform, regions, highlight color, shadow, draw style, platform spec,
        // line spec and motion are always taken from defaults, since this layer has no fields for
        // them.
        val textSettings = defaults.getTextSettings()
        val shapeValueResult = if (PackedUnitValue.typeMask(shapeValue) != 0L) shapeValue else defaults.getShapeValue()
        // A NaN blend alpha counts as unset here.
        val blendAlphaVal = if (!blendAlpha.isNaN()) BlendAlphaValue.box(blendAlpha) else defaults.getBlendAlpha()
        val transform = defaults.getTransform()
        val regions = defaults.getRegions()
        val highlightColor = defaults.getHighlightColor()
        val filterQuality = if (getFilterQuality() != d.getFilterQuality()) getFilterQuality() else defaults.getFilterQuality()
        val shadow = defaults.getShadow()
        val drawStyle = defaults.getDrawStyle()
        val renderStyle = if (!RenderStyleValue.isSame(getRenderStyle(), d.getRenderStyle())) getRenderStyle() else defaults.getRenderStyle()
        val outputType = if (!OutputTypeValue.isSame(getOutputType(), d.getOutputType())) getOutputType() else defaults.getOutputType()
        val surfaceColorValue = if (PackedUnitValue.typeMask(surfaceColor) != 0L) surfaceColor else defaults.getSurfaceColor()
        val renderEffectValue = renderEffect ?: defaults.getRenderEffect()
        val platformSpec = defaults.getPlatformSpec()
        val lineSpec = defaults.getLineSpec()
        val blendModeValue = if (BlendModeValue.isSame(blendMode, BlendModeValue.Companion.getUnspecified())) defaults.getBlendMode() else blendMode
        val compositingStrategy = if (!CompositingStrategyValue.isSame(getCompositingStrategy(), d.getCompositingStrategy())) getCompositingStrategy() else defaults.getCompositingStrategy()
        val motion = defaults.getMotion()
        val out = ShapeConfig(tint, layerSizeValue, maskSize, clipMode, tileMode, colorFilterValue, textSettings, shapeValueResult, blendAlphaVal, transform, regions, highlightColor, filterQuality, shadow, drawStyle, renderStyle, outputType, surfaceColorValue, renderEffectValue, platformSpec, lineSpec, blendModeValue, compositingStrategy, motion)
        // A non-null draw brush is applied last through copy, on top of the assembled config.
        return drawBrush?.let { out.copy(it) } ?: out
    }

    /**
     * The order matters: bind supplies the node that resolve needs while applyTo runs, and release
     * clears it afterwards, so the layer holds no node reference between uses.
     */
    fun applyToNode(node: AnimatedNode, layoutNode: LayoutNode, density: UnitConverter, parentLayerUsage: Boolean) {
        bind(layoutNode, density, parentLayerUsage)
        node.applyTo(this)
        release()
    }

    // Restores every property from the shared empty style
    fun resetToDefaults() { EmptyStyleHolder.getEmptyStyle().copyFrom(this) }

    /**
     * Looks the holder up through the bound layout node, so this is valid only during applyToNode.
     */
    override fun resolve(node: DefaultedStateHolder): Any = LocalValueReader.read(this.node!!, node)

    /**
     * Copies only the group-32 and group-64 values and the packed flags; changedFlags is not
     * copied here.
     */
    fun copyPropertiesTo(target: GraphicsLayerImpl) {
        target.tintColor = tintColor
        target.drawBrush = drawBrush
        target.colorFilter = colorFilter
        target.renderEffect = renderEffect
        target.layerSize = layerSize
        target.surfaceColor = surfaceColor
        target.shapeValue = shapeValue
        target.blendAlpha = blendAlpha
        target.blendMode = blendMode
        target.packedFlags = packedFlags
    }

    /**
     * Despite its name, this writes this layer's values into other. resetToDefaults relies on that
     * direction by calling it on the empty style with this as the argument.
     */
    fun copyFrom(other: GraphicsLayerImpl) {
        // changedFlags is copied too, so other also takes on this layer's record of which groups
        // were set. node, animating, density, fontScale and the two depths are not copied.
        other.changedFlags = changedFlags
        other.clipLeft = clipLeft
        other.clipTop = clipTop
        other.clipRight = clipRight
        other.clipBottom = clipBottom
        other.clipRadius = clipRadius
        other.outlineAlpha = outlineAlpha
        other.outlineWidth = outlineWidth
        other.outlineRadius = outlineRadius
        other.rotationX = rotationX
        other.rotationY = rotationY
        other.rotationZ = rotationZ
        other.translationX = translationX
        other.translationY = translationY
        other.translationZ = translationZ
        other.shadowElevation = shadowElevation
        other.ambientShadowAlpha = ambientShadowAlpha
        other.pivotOffset = pivotOffset
        other.transformOrigin = transformOrigin
        other.scaleX = scaleX
        other.scaleY = scaleY
        other.scaleZ = scaleZ
        other.zOffset = zOffset
        other.offsetX = offsetX
        other.cameraX = cameraX
        other.offsetY = offsetY
        other.offsetZ = offsetZ
        other.size = size
        other.blurRadius = blurRadius
        other.zoom = zoom
        other.backgroundColor = backgroundColor
        other.brush = brush
        other.foregroundColor = foregroundColor
        other.overlayBrush = overlayBrush
        other.maskBrush = maskBrush
        other.tag = tag
        other.userData = userData
        other.clip = clip
        other.pivotX = pivotX
        other.pivotY = pivotY
        other.cameraDistance = cameraDistance
        other.spotShadowAlpha = spotShadowAlpha
        // Finishes with the group-32 and group-64 values and packedFlags.
        copyPropertiesTo(other)
    }

    // Returns the change flags in which this and other differ; shared flags are compared only within filterFlags
    fun diff(other: GraphicsLayerImpl, filterFlags: Int = -1): Int {
        // filterFlags defaults to -1, so every group set on both layers is compared.
        val flags = changedFlags
        val otherFlags = other.changedFlags
        // A group whose bit is set on only one layer is reported as different without comparing
        // values; for example, flags 33 against 1 starts the result at 32.
        var result = flags xor otherFlags
        // Only groups set on both layers and allowed by filterFlags are compared value by value.
        val effective = filterFlags and (flags and otherFlags)
        if ((effective and 1) != 0 && (rotationX != other.rotationX || rotationY != other.rotationY ||
                    rotationZ != other.rotationZ || translationX != other.translationX ||
                    pivotOffset != other.pivotOffset)) {
            result = result or 1
        }
        // The clip and outline values are compared through toRawBits, so two NaN values (unset)
        // match; the other floats use ordinary != comparison.
        if ((effective and 8) != 0 && (pivotX != other.pivotX || pivotY != other.pivotY ||
                    cameraDistance != other.cameraDistance || spotShadowAlpha != other.spotShadowAlpha ||
                    translationY != other.translationY || translationZ != other.translationZ ||
                    shadowElevation != other.shadowElevation || ambientShadowAlpha != other.ambientShadowAlpha ||
                    clipLeft.toRawBits() != other.clipLeft.toRawBits() ||
                    clipTop.toRawBits() != other.clipTop.toRawBits() ||
                    clipRight.toRawBits() != other.clipRight.toRawBits() ||
                    clipBottom.toRawBits() != other.clipBottom.toRawBits() ||
                    outlineWidth.toRawBits() != other.outlineWidth.toRawBits() ||
                    outlineRadius.toRawBits() != other.outlineRadius.toRawBits() ||
                    clipRadius.toRawBits() != other.clipRadius.toRawBits() ||
                    outlineAlpha.toRawBits() != other.outlineAlpha.toRawBits())) {
            result = result or 8
        }
        if ((effective and 2) != 0 && (pivotOffset != other.pivotOffset ||
                    !ColorCodec.areEqual(backgroundColor, other.backgroundColor) || brush != other.brush ||
                    !ColorCodec.areEqual(foregroundColor, other.foregroundColor) ||
                    overlayBrush != other.overlayBrush || maskBrush != other.maskBrush ||
                    userData != other.userData || tag != other.tag ||
                    transformOrigin != other.transformOrigin)) {
            result = result or 2
        }
        if ((effective and 4) != 0 && (scaleX != other.scaleX || scaleY != other.scaleY ||
                    scaleZ != other.scaleZ || zOffset != other.zOffset || offsetX != other.offsetX ||
                    cameraX != other.cameraX || offsetY != other.offsetY || offsetZ != other.offsetZ ||
                    !PackedSize.areEqual(size, other.size) || clip != other.clip)) {
            result = result or 4
        }
        // This check ignores the effective bits, so a changed transformOrigin always reports
        // groups 2 and 4.
        if (transformOrigin != other.transformOrigin) {
            result = result or 6
        }
        if ((effective and 64) != 0 && (!ColorCodec.areEqual(tintColor, other.tintColor) ||
                    drawBrush != other.drawBrush)) {
            result = result or 64
        }
        if ((effective and 32) != 0 && (colorFilter != other.colorFilter || renderEffect != other.renderEffect ||
                    !PackedUnitValue.isSame(layerSize, other.layerSize) ||
                    !PackedUnitValue.isSame(surfaceColor, other.surfaceColor) ||
                    !PackedUnitValue.isSame(shapeValue, other.shapeValue) ||
                    !BlendAlphaValue.isSame(blendAlpha, other.blendAlpha) ||
                    !BlendModeValue.isSame(blendMode, other.blendMode) ||
                    packedFlags != other.packedFlags)) {
            // A difference in group 32 returns both 32 and 64 at once.
            return result or 96
        }
        return result
    }
}
