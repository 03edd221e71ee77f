/*
 * Blends two LayerStyle values into a result object that the caller supplies, one group of
 * properties at a time. lerpStyleInto is the entry point: it merges the two masks into the result,
 * then calls each group helper whose bit is set in both the merged mask and the caller's flags.
 * Numbers blend linearly, colors through ColorMath, and brushes and opaque objects through
 * ValueInterpolator or LayerEffects. Discrete settings switch from start to stop at fraction 0.5.
 * The object also holds a shared spring and a shared empty style, and its initializer runs
 * StyleBuilder.build with configure as the setup block.
 */
package com.sydaren.mobile.impl

object TextStyleLerp {
    val defaultSpacing: SpringParams = DpCoercer2.spring()

    @JvmField
    val emptyStyle: LayerStyle = LayerStyle()

    val placeholder: Unit

    init {
        StyleBuilder.build(LayerStyle()) { configure(it) }
        // placeholder is a val with no initializer, so Kotlin requires it to be assigned exactly
        // once in init.
        placeholder = Unit
    }

    /**
     * Applies nine text defaults to the scope: font size 14 and letter spacing 0 through
     * DpConverter.fromInt, then the default color, normal weight, and the default style,
     * synthesis, family, baseline shift and direction.
     */
    fun configure(scope: StyleScope) {
        scope.setFontSize(DpConverter.fromInt(14))
        scope.setLetterSpacing(DpConverter.fromInt(0))
        scope.setColor(CounterRegistry.defaultColor)
        scope.setFontWeight(TextWeight.normal)
        scope.setFontStyle(FontStyleHelper.defaultStyle)
        scope.setFontSynthesis(SynthesisMode.defaultMode)
        scope.setFontFamily(FontFamilyRef.defaultFamily)
        scope.setBaselineShift(BaselineOffset.none)
        scope.setTextDirection(DirectionMode.defaultDirection)
    }

    fun getEmptyStyle(): LayerStyle {
        return emptyStyle
    }

    /**
     * Asks the shared ValueInterpolator for the blend. When the result is not an ErrorState, null
     * included, it returns ShapeDefaults.fallback() instead, so the caller always gets an
     * ErrorState.
     */
    fun lerpShape(start: ErrorState, stop: ErrorState, fraction: Float): ErrorState {
        val obj = ValueInterpolator.shared.interpolate(start, stop, fraction)
        return if (obj is ErrorState) {
            obj
        } else {
            ShapeDefaults.fallback()
        }
    }

    /**
     * The result's mask becomes the union of the two inputs' masks, so a group present on either
     * side counts. A group runs only if its bit is in both that union and flags: 8 scalars, 1
     * borders, 2 text fields, 4 spans, 64 shadow, 32 text attributes. Example: start.mask 1,
     * stop.mask 8 and flags 9 give enabled 9, so lerpScalars and lerpBorders run. Fields of groups
     * that are skipped keep whatever result already held.
     */
    fun lerpStyleInto(start: LayerStyle, stop: LayerStyle, fraction: Float, flags: Int, result: LayerStyle) {
        result.mask = start.mask or stop.mask
        val enabled = flags and result.mask
        if ((enabled and 8) != 0) {
            lerpScalars(start, stop, fraction, result)
        }
        if ((enabled and 1) != 0) {
            lerpBorders(start, stop, fraction, result)
        }
        if ((enabled and 2) != 0) {
            lerpTextFields(start, stop, fraction, result)
        }
        if ((enabled and 4) != 0) {
            lerpSpans(start, stop, fraction, result)
        }
        if ((enabled and 64) != 0) {
            lerpShadow(start, stop, fraction, result)
        }
        if ((enabled and 32) != 0) {
            lerpTextAttributes(start, stop, fraction, result)
        }
    }

    /**
     * Returns null only when both brushes are null. Otherwise a missing side is replaced by a
     * ContentPadding built from that side's color, so a plain color can blend into a brush. If the
     * interpolator returns something that is not a FillBrush, the result is null.
     */
    fun lerpBrush(leftBrush: FillBrush?, leftColor: Long, rightBrush: FillBrush?, rightColor: Long, t: Float): FillBrush? {
        if (leftBrush != null || rightBrush != null) {
            val left = if (leftBrush == null) ContentPadding(leftColor) else leftBrush
            val right = if (rightBrush != null) rightBrush else ContentPadding(rightColor)
            val obj = ValueInterpolator.shared.interpolate(left, right, t)
            return obj as? FillBrush
        } else {
            return null
        }
    }

    /**
     * The output is as long as the longer input. Where the shorter array has run out, getOrNull
     * passes null for that side to LayerEffects.lerp. Example: sizes 2 and 3 give three entries,
     * and the last is lerp(null, stop[2], fraction).
     */
    fun lerpArray(start: Array<LayerEffect?>, stop: Array<LayerEffect?>, fraction: Float): Array<LayerEffect?> {
        val max = Math.max(start.size, stop.size)

        val lerped = arrayOfNulls<LayerEffect>(max)
        for (i in 0 until max) {
            lerped[i] = null
        }
        var i2 = 0
        while (i2 < max) {
            lerped[i2] = LayerEffects.lerp(start.getOrNull(i2), stop.getOrNull(i2), fraction)
            i2++
        }
        return lerped
    }

    /**
     * Group bit 2. Background and foreground colors blend through ColorMath. Each matching brush
     * blends through lerpBrush, which falls back to that same side's color when the brush is
     * missing. userData and tag go through lerpObjects.
     */
    fun lerpTextFields(start: LayerStyle, stop: LayerStyle, fraction: Float, result: LayerStyle) {
        result.pivotOffset = MathLerp.lerp(start.pivotOffset, stop.pivotOffset, fraction)
        result.backgroundColor = ColorMath.lerp(start.backgroundColor, stop.backgroundColor, fraction)
        result.brush = lerpBrush(start.brush, start.backgroundColor, stop.brush, stop.backgroundColor, fraction)
        result.foregroundColor = ColorMath.lerp(start.foregroundColor, stop.foregroundColor, fraction)
        result.overlayBrush = (lerpBrush(start.overlayBrush, start.foregroundColor, stop.overlayBrush, stop.foregroundColor, fraction))
        val startMask = start.maskBrush
        val colors = CounterRegistry.Companion
        // The mask brush has no color of its own, so both sides fall back to the unspecified
        // color.
        result.maskBrush = lerpBrush(startMask, colors.unspecifiedColor, stop.maskBrush, colors.unspecifiedColor, fraction)
        result.userData = (lerpObjects(start.userData, stop.userData, fraction))
        result.tag = (lerpObjects(start.tag, stop.tag, fraction))
    }

    /**
     * Group bit 1: blends the three rotation values and translationX linearly through MathLerp.
     */
    fun lerpBorders(start: LayerStyle, stop: LayerStyle, fraction: Float, result: LayerStyle) {
        result.rotationX = MathLerp.lerp(start.rotationX, stop.rotationX, fraction)
        result.rotationY = MathLerp.lerp(start.rotationY, stop.rotationY, fraction)
        result.rotationZ = MathLerp.lerp(start.rotationZ, stop.rotationZ, fraction)
        result.translationX = MathLerp.lerp(start.translationX, stop.translationX, fraction)
    }

    /**
     * Group bit 4: scales, z offset, camera X, offsets and blur radius blend linearly, and the
     * transform origin goes through lerpShape.
     */
    fun lerpSpans(start: LayerStyle, stop: LayerStyle, fraction: Float, result: LayerStyle) {
        result.scaleX = MathLerp.lerp(start.scaleX, stop.scaleX, fraction)
        result.scaleY = MathLerp.lerp(start.scaleY, stop.scaleY, fraction)
        result.scaleZ = MathLerp.lerp(start.scaleZ, stop.scaleZ, fraction)
        result.zOffset = MathLerp.lerp(start.zOffset, stop.zOffset, fraction)
        result.cameraX = MathLerp.lerp(start.cameraX, stop.cameraX, fraction)
        result.offsetX = MathLerp.lerp(start.offsetX, stop.offsetX, fraction)
        result.offsetY = MathLerp.lerp(start.offsetY, stop.offsetY, fraction)
        result.offsetZ = MathLerp.lerp(start.offsetZ, stop.offsetZ, fraction)
        // The packed size is split into width and height, each is blended on its own, and
        // PackedSizes.of packs them back together.
        result.size = PackedSizes.of(MathLerp.lerp(PackedSize.width(start.size), PackedSize.width(stop.size), fraction), MathLerp.lerp(PackedSize.height(start.size), PackedSize.height(stop.size), fraction))
        result.blurRadius = MathLerp.lerp(start.blurRadius, stop.blurRadius, fraction)
        result.transformOrigin = lerpShape(start.transformOrigin, stop.transformOrigin, fraction)
        // Below 0.5 the start's clip flag is kept. At exactly 0.5 and above, the stop's flag is
        // used.
        result.clip = if (fraction < 0.5f) start.isClip else stop.isClip
    }

    /**
     * Group bit 8. All sixteen fields use (1 - fraction) * start + fraction * stop, so start 10,
     * stop 20 and fraction 0.25 give 12.5. When both sides are NaN the result is NaN, because the
     * stop value is returned.
     */
    fun lerpScalars(start: LayerStyle, stop: LayerStyle, fraction: Float, result: LayerStyle) {
        // NaN marks an unset value: an unset start takes the stop, an unset stop keeps the start
        val remaining = 1 - fraction

        var startValue = start.translationY
        var stopValue = stop.translationY
        var startNaN = java.lang.Float.isNaN(startValue)
        var stopNaN = java.lang.Float.isNaN(stopValue)
        var lerped = remaining * startValue + fraction * stopValue
        // lerped is computed before the NaN check. If either side is NaN, lerped is also NaN, and
        // the choice made here discards it.
        result.translationY = if (startNaN) stopValue else if (!stopNaN) lerped else startValue

        startValue = start.translationZ
        stopValue = stop.translationZ
        startNaN = java.lang.Float.isNaN(startValue)
        stopNaN = java.lang.Float.isNaN(stopValue)
        lerped = remaining * startValue + fraction * stopValue
        result.translationZ = if (startNaN) stopValue else if (!stopNaN) lerped else startValue

        startValue = start.shadowElevation
        stopValue = stop.shadowElevation
        startNaN = java.lang.Float.isNaN(startValue)
        stopNaN = java.lang.Float.isNaN(stopValue)
        lerped = remaining * startValue + fraction * stopValue
        result.shadowElevation = if (startNaN) stopValue else if (!stopNaN) lerped else startValue

        startValue = start.ambientShadowAlpha
        stopValue = stop.ambientShadowAlpha
        startNaN = java.lang.Float.isNaN(startValue)
        stopNaN = java.lang.Float.isNaN(stopValue)
        lerped = remaining * startValue + fraction * stopValue
        result.ambientShadowAlpha = if (startNaN) stopValue else if (!stopNaN) lerped else startValue

        startValue = start.clipLeft
        stopValue = stop.clipLeft
        startNaN = java.lang.Float.isNaN(startValue)
        stopNaN = java.lang.Float.isNaN(stopValue)
        lerped = remaining * startValue + fraction * stopValue
        result.clipLeft = if (startNaN) stopValue else if (!stopNaN) lerped else startValue

        startValue = start.clipTop
        stopValue = stop.clipTop
        startNaN = java.lang.Float.isNaN(startValue)
        stopNaN = java.lang.Float.isNaN(stopValue)
        lerped = remaining * startValue + fraction * stopValue
        result.clipTop = if (startNaN) stopValue else if (!stopNaN) lerped else startValue

        startValue = start.clipRight
        stopValue = stop.clipRight
        startNaN = java.lang.Float.isNaN(startValue)
        stopNaN = java.lang.Float.isNaN(stopValue)
        lerped = remaining * startValue + fraction * stopValue
        result.clipRight = if (startNaN) stopValue else if (!stopNaN) lerped else startValue

        startValue = start.clipBottom
        stopValue = stop.clipBottom
        startNaN = java.lang.Float.isNaN(startValue)
        stopNaN = java.lang.Float.isNaN(stopValue)
        lerped = remaining * startValue + fraction * stopValue
        result.clipBottom = if (startNaN) stopValue else if (!stopNaN) lerped else startValue

        startValue = start.pivotX
        stopValue = stop.pivotX
        startNaN = java.lang.Float.isNaN(startValue)
        stopNaN = java.lang.Float.isNaN(stopValue)
        lerped = remaining * startValue + fraction * stopValue
        result.pivotX = if (startNaN) stopValue else if (!stopNaN) lerped else startValue

        startValue = start.pivotY
        stopValue = stop.pivotY
        startNaN = java.lang.Float.isNaN(startValue)
        stopNaN = java.lang.Float.isNaN(stopValue)
        lerped = remaining * startValue + fraction * stopValue
        result.pivotY = if (startNaN) stopValue else if (!stopNaN) lerped else startValue

        startValue = start.cameraDistance
        stopValue = stop.cameraDistance
        startNaN = java.lang.Float.isNaN(startValue)
        stopNaN = java.lang.Float.isNaN(stopValue)
        lerped = remaining * startValue + fraction * stopValue
        result.cameraDistance = if (startNaN) stopValue else if (!stopNaN) lerped else startValue

        startValue = start.spotShadowAlpha
        stopValue = stop.spotShadowAlpha
        startNaN = java.lang.Float.isNaN(startValue)
        stopNaN = java.lang.Float.isNaN(stopValue)
        lerped = remaining * startValue + fraction * stopValue
        result.spotShadowAlpha = if (startNaN) stopValue else if (!stopNaN) lerped else startValue

        startValue = start.outlineWidth
        stopValue = stop.outlineWidth
        startNaN = java.lang.Float.isNaN(startValue)
        stopNaN = java.lang.Float.isNaN(stopValue)
        lerped = remaining * startValue + fraction * stopValue
        result.outlineWidth = if (startNaN) stopValue else if (!stopNaN) lerped else startValue

        startValue = start.outlineRadius
        stopValue = stop.outlineRadius
        startNaN = java.lang.Float.isNaN(startValue)
        stopNaN = java.lang.Float.isNaN(stopValue)
        lerped = remaining * startValue + fraction * stopValue
        result.outlineRadius = if (startNaN) stopValue else if (!stopNaN) lerped else startValue

        startValue = start.clipRadius
        stopValue = stop.clipRadius
        startNaN = java.lang.Float.isNaN(startValue)
        stopNaN = java.lang.Float.isNaN(stopValue)
        lerped = remaining * startValue + fraction * stopValue
        result.clipRadius = if (startNaN) stopValue else if (!stopNaN) lerped else startValue

        startValue = start.outlineAlpha
        stopValue = stop.outlineAlpha
        startNaN = java.lang.Float.isNaN(startValue)
        stopNaN = java.lang.Float.isNaN(stopValue)
        lerped = remaining * startValue + fraction * stopValue
        result.outlineAlpha = if (startNaN) stopValue else if (!stopNaN) lerped else startValue
    }

    /**
     * Returns null when both sides are null. If neither side is an array, each is cast with as? to
     * LayerEffect, so a value of any other type counts as null, and the two are blended directly.
     * If either side is an array, the other side is wrapped in a one-element array. That wrapping
     * uses a plain as, which throws ClassCastException for a non-null value that is not a
     * LayerEffect. lerpArray then blends the two arrays position by position. For example, one
     * effect against a three-element array blends with entry 0, and entries 1 and 2 are blended
     * against null.
     */
    fun lerpObjects(start: Any?, stop: Any?, t: Float): Any? {
        if (start == null && stop == null) {
            return null
        }
        val isArray = start is Array<*>
        val isStopArray = stop is Array<*>
        if (!isArray && !isStopArray) {
            val startEffect = start as? LayerEffect
            val stopEffect = stop as? LayerEffect
            return LayerEffects.lerp(startEffect, stopEffect, t)
        }
        val startEffects: Array<LayerEffect?> = if (isArray) {
            start as Array<LayerEffect?>
        } else {
            arrayOf<LayerEffect?>(start as LayerEffect?)
        }
        val stopEffects: Array<LayerEffect?> = if (isStopArray) {
            stop as Array<LayerEffect?>
        } else {
            arrayOf<LayerEffect?>(stop as LayerEffect?)
        }
        return lerpArray(startEffects, stopEffects, t)
    }

    /**
     * Group bit 64: the tint color blends through ColorMath. The draw brush blends through
     * lerpBrush, falling back to that side's tint color when its brush is missing.
     */
    fun lerpShadow(start: LayerStyle, stop: LayerStyle, fraction: Float, result: LayerStyle) {
        result.tintColorDirect = ColorMath.lerp(start.tintColor, stop.tintColor, fraction)
        result.drawBrush = lerpBrush(start.drawBrush, start.tintColor, stop.drawBrush, stop.tintColor, fraction)
    }

    /**
     * Group bit 32. Each of the three packed unit values is blended only if PackedUnitValue
     * reports a nonzero type mask on both sides; otherwise result keeps its previous value. Color
     * filter, render effect, blend alpha, blend mode and packedFlags are discrete: they take the
     * start below 0.5 and the stop otherwise.
     */
    fun lerpTextAttributes(start: LayerStyle, stop: LayerStyle, fraction: Float, result: LayerStyle) {
        val startSize = start.layerSize
        val rightSize = stop.layerSize
        if (PackedUnitValue.typeMask(startSize) != 0L && PackedUnitValue.typeMask(rightSize) != 0L) {
            result.layerSizeDirect = DpConverter.lerp(start.layerSize, stop.layerSize, fraction)
        }
        if (PackedUnitValue.typeMask(start.surfaceColor) != 0L && PackedUnitValue.typeMask(stop.surfaceColor) != 0L) {
            result.surfaceColor = (DpConverter.lerp(start.surfaceColor, stop.surfaceColor, fraction))
        }
        if (PackedUnitValue.typeMask(start.shapeValue) != 0L && PackedUnitValue.typeMask(stop.shapeValue) != 0L) {
            result.shapeValueDirect = (DpConverter.lerp(start.shapeValue, stop.shapeValue, fraction))
        }
        result.colorFilterDirect = (if (fraction < 0.5f) start.colorFilter else stop.colorFilter)
        result.renderEffect = (if (fraction < 0.5f) start.renderEffect else stop.renderEffect)
        result.blendAlphaDirect = (if (fraction < 0.5f) start.blendAlpha else stop.blendAlpha)
        result.blendMode = (if (fraction < 0.5f) start.blendMode else stop.blendMode)
        result.packedFlags = (if (fraction < 0.5f) start.packedFlags else stop.packedFlags)
        // Bits 17..26 hold a value that is interpolated and rounded down to a multiple of 100
        val startBits = (start.packedFlags and 0x7fe0000) shr 17
        val stopBits = (stop.packedFlags and 0x7fe0000) shr 17
        // The masked and shifted field is never negative, so this test means one side's field is
        // zero. In that case the discrete copy of packedFlags made above stays as it is.
        if (startBits <= 0 || stopBits <= 0) {
            return
        }
        val lerpedBits = MathLerp.lerpInt(startBits, stopBits, fraction)
        // Integer division truncates, so if lerpInt returns 360 the stored value is 300. The new
        // field replaces bits 17..26 of the flags chosen above and leaves every other bit as it
        // was copied.
        result.packedFlags = ((lerpedBits / 100 * 100) shl 17 and 0x7fe0000) or (result.packedFlags and 0x7fe0000.inv())
    }
}
