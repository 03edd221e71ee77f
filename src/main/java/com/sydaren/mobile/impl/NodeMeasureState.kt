/*
 * Holds the mutable measurement state of a single node: constraint bounds, axis sizes, position
 * fields, cached intrinsic sizes, and optional layout params and placeable. updateConstraints
 * unpacks a packed Long into the four min/max bounds and stores the density that the DensityScope
 * overrides delegate to. The intrinsic sizes are read lazily from layoutParams into two caches
 * that use -1 as the empty marker. resolveAlignment positions a placeable by trying the measurer
 * first, then the alignment line, then flag-dependent fallbacks, and returns Int.MIN_VALUE when
 * none of them applies.
 */
package com.sydaren.mobile.impl

@Keep
class NodeMeasureState : DensityScope {

    var flags: Int = Flags.of(0)
    var mainAxis: Int = 0
    var crossAxis: Int = 0
    var minWidth: Int = 0
    var maxWidth: Int = 0
    var minHeight: Int = 0
    var maxHeight: Int = 0
    var measurer: Measurer? = null
    var weight: Float = 0f
    var alignmentLine: AlignmentLine? = null
    var layoutDirection: Int = 0
    var densitySource: UnitConverter = Densities.defaultDensity()
    var fontScale: Float = 1f
    var placeableDepth: Int = 0
    /**
     * Both caches start at -1, meaning empty, and the intrinsic-size methods below fill them on
     * their first call.
     */
    var intrinsicMaxCache: Int = -1
    var intrinsicMinCache: Int = -1
	var lastCoordinates: Long = DeltaVector.zero()
	var parentDepth: Int = 0
	var isSet: Boolean = false
	var xPosition: Int = Int.MIN_VALUE
	var yPosition: Int = 0
	var zIndex: Int = 0

	var offset: Int = 0

	var layoutParams: LayoutParams? = null
	var placeable: Placeable? = null

	val hasFlag: Boolean
		get() = Flags.matches(flags, Flags.of(5))

	fun maxIntrinsicSize(isHorizontal: Boolean): Int
	{
		// Computed once and cached until reset to -1
		if (intrinsicMaxCache == -1)
		{
			intrinsicMaxCache = if (isHorizontal) layoutParams?.maxIntrinsicWidth(Int.MAX_VALUE) ?: 0
			else layoutParams?.maxIntrinsicHeight(Int.MAX_VALUE) ?: 0
		}
		return intrinsicMaxCache
	}

	fun minIntrinsicSize(isHorizontal: Boolean): Int
	{
		// Computed once and cached until reset to -1
		if (intrinsicMinCache == -1)
		{
			intrinsicMinCache = if (isHorizontal) layoutParams?.minIntrinsicWidth(Int.MAX_VALUE) ?: 0
			else layoutParams?.minIntrinsicHeight(Int.MAX_VALUE) ?: 0
		}
		return intrinsicMinCache
	}

	/**
	 * Besides the bounds, this replaces densitySource, so toSp, toDp, density and textScale use
	 * the new density from here on.
	 */
	fun updateConstraints(
		density: UnitConverter,
		constraints: Long
	) {
		densitySource = density
		minWidth = ConstraintValues.minWidth(constraints)
		maxWidth = ConstraintValues.maxWidth(constraints)
		minHeight = ConstraintValues.minHeight(constraints)
		maxHeight = ConstraintValues.maxHeight(constraints)
	}

	override fun toSp(value: Float): Long = densitySource.toSp(value)

	override val density: Float
		get() = densitySource.density

	override fun toDp(value: Long): Float = densitySource.toDp(value)

	override fun textScale(): Float = densitySource.textScale()

	fun resolveAlignment(placeable: Placeable, fallback: AlignmentFallback): Int {
		val measureResolver = measurer
		if (measureResolver != null) {
			return measureResolver.positionOf(placeable)
		}
		val alignmentLine = alignmentLine
		if (alignmentLine != null) {
			val value = placeable.valueOf(alignmentLine)
			// Int.MIN_VALUE means the placeable has no value for this line. A HorizontalLine then
			// falls back to the measured height, for example 40 for a placeable 40 high, and any
			// other line falls back to the width.
			if (value == Int.MIN_VALUE) {
				return if (alignmentLine is HorizontalLine) placeable.measuredHeight() else placeable.measuredWidth()
			}
			return value
		} else {
			return if (Flags.matches(flags, Flags.of(5))) {
				fallback.positionOf(placeable)
			} else if (Modes.matches(fallback.mode(), Modes.of(4)) && Flags.matches(
					flags,
					Flags.of(0)
				)
			) {
				fallback.positionOf(placeable)
			} else {
				// Int.MIN_VALUE reports that no alignment applies, the same sentinel that valueOf
				// uses for a missing line.
				Int.MIN_VALUE
			}
		}
	}

}
