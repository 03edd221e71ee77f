/*
 * Holds the mutable state of a two-thumb range slider in FloatValueHolder, SelectionState and
 * MutableValue cells. All of them are lateinit and must be assigned before any accessor runs.
 * Despite the Px suffix, startPx and endPx are the selected values in range units, while the
 * active and thumb holders hold pixel positions. coerceThumbs recomputes the active pixel bounds
 * and re-derives the thumb pixels from the values. onDrag moves one thumb in pixels, converts the
 * pair back to values through packOffset, and either hands it to onValuesChange or writes it
 * through setStartFromPx and setEndFromPx.
 */
package com.sydaren.mobile.impl

@ProtectedMarker
internal class RangeSliderState {
    var steps: Int = 0

    lateinit var range: ValueRange<Float>

    lateinit var startAnim: FloatValueHolder
    lateinit var endAnim: FloatValueHolder

    var onValuesChange: Consumer3? = null

    lateinit var tickFractions: FloatArray

    lateinit var trackWidth: FloatValueHolder

    lateinit var thumbWidth: FloatValueHolder

    lateinit var trackPadding: FloatValueHolder

    lateinit var thumbOffset: FloatValueHolder

    lateinit var discreteState: SelectionState

    lateinit var startThumb: FloatValueHolder
    lateinit var endThumb: FloatValueHolder

    lateinit var pressedState: MutableValue<Boolean>

    lateinit var draggingState: MutableValue<Boolean>

    var onRangeChangeFinished: Consumer3? = null

    lateinit var activeEnd: FloatValueHolder
    lateinit var activeStart: FloatValueHolder

    /**
     * Reads and writes go straight to startAnim; startPx returns this same value.
     */
    var startOffset: Float
        get() = startAnim.readFloat()
        set(value) {
            startAnim.writeFloat(value)
        }

    val startPx: Float
        get() = startOffset

    private var endOffset: Float
        get() = endAnim.readFloat()
        set(value) {
            endAnim.writeFloat(value)
        }

    val endPx: Float
        get() = endOffset

    internal val startValue: Float
        get() = fractionFromLerp(range.start, range.endInclusive, startPx)

    internal val endValue: Float
        get() = fractionFromLerp(range.start, range.endInclusive, endPx)

    val activeStartPx: Float
        get() = activeStart.readFloat()

    val activeEndPx: Float
        get() = activeEnd.readFloat()

    val startThumbPx: Float
        get() = startThumb.readFloat()

    val endThumbPx: Float
        get() = endThumb.readFloat()

    val isPressed: Boolean
        get() = pressedState.value

    val isDragging: Boolean
        get() = draggingState.value

    val thumbSizePx: Float
        get() = thumbWidth.readFloat()
    val trackAreaPx: Float
        get() = trackWidth.readFloat()
    val thumbPadding: Float
        get() = trackPadding.readFloat()

    val thumbWidthPx: Float
        get() = thumbOffset.readFloat()

    val discreteSteps: Int
        get() = discreteState.readInt()

    private fun setActiveStart(to: Float) {
        activeStart.writeFloat(to)
    }

    private fun setActiveEnd(to: Float) {
        activeEnd.writeFloat(to)
    }

    private fun setStartThumb(to: Float) {
        startThumb.writeFloat(to)
    }

    private fun setEndThumb(to: Float) {
        endThumb.writeFloat(to)
    }

    fun setDiscreteSteps(value: Int) {
        discreteState.writeInt(value)
    }

    internal fun setPressed(value: Boolean) {
        pressedState.value = value
    }

    /**
     * Returns early while pressed, so an ongoing drag is not overwritten. It also skips when the
     * active bounds already match and start equals end. Otherwise it stores the new bounds and
     * places both thumbs from the current values.
     */
    fun coerceThumbs() {
        val newMax = maxOf(discreteSteps - thumbPadding / 2, 0.0f)
        val newMin = minOf(trackAreaPx / 2, newMax)

        if (isPressed) {
            return
        }

        if (activeStartPx == newMin && activeEndPx == newMax && startPx == endPx) return

        setActiveStart(newMin)
        setActiveEnd(newMax)

        setStartThumb(valueToPx(activeStartPx, activeEndPx, startPx))
        setEndThumb(valueToPx(activeStartPx, activeEndPx, endPx))
    }

    /**
     * Inside each branch, the local endPx or startPx shadows the property and means the other
     * thumb's pixel position. The moved thumb is clamped between the active start or end and that
     * other thumb, snapped to a tick, then clamped again so snapping cannot cross the other thumb.
     * The other thumb is first re-derived from its value.
     */
    fun onDrag(isStart: Boolean, offset: Float) {
        val packedOffsets =
            if (isStart) {
                setStartThumb(startThumbPx + offset)
                setEndThumb(valueToPx(activeStartPx, activeEndPx, endPx))
                val endPx = endThumbPx
                packFloatRange(
                    snapToNearestTick(
                        startThumbPx.coerceIn(activeStartPx, endPx),
                        tickFractions,
                        activeStartPx,
                        activeEndPx
                    ).coerceAtMost(endPx),
                    endPx
                )
            } else {
                setEndThumb(endThumbPx + offset)
                setStartThumb(valueToPx(activeStartPx, activeEndPx, startPx))
                val startPx = startThumbPx
                packFloatRange(
                    startPx,
                    snapToNearestTick(
                        endThumbPx.coerceIn(startPx, activeEndPx),
                        tickFractions,
                        activeStartPx,
                        activeEndPx
                    ).coerceAtLeast(startPx)
                )
            }

        val packOffsetResult =
            packOffset(
                isStart,
                activeStartPx,
                activeEndPx,
                packedOffsets
            )
        // Here startPx and endPx are the properties again, so nothing happens unless the converted
        // pair differs from the current values.
        if (packOffsetResult != packFloatRange(startPx, endPx)) {
            val onValuesChange = this.onValuesChange
            // When a callback is set, the new pair is only reported and the state is not written
            // here.
            if (onValuesChange != null) {
                onValuesChange.invoke(packOffsetResult)
            } else {
                // Start is written first, coerced into range.start up to the current end. End is
                // then coerced from the new start up to range.endInclusive, which keeps start no
                // greater than end.
                setStartFromPx(packOffsetResult.start)
                setEndFromPx(packOffsetResult.endInclusive)
            }
        }
    }

    /**
     * Example with range 0..10 and startPx 3: newVal 12 is coerced to 10 and newVal 1 to 3, then
     * the result is snapped to the nearest tick.
     */
    internal fun setEndFromPx(newVal: Float) {
        endOffset =
            snapToNearestTick(
                newVal.coerceIn(startPx, range.endInclusive),
                tickFractions,
                range.start,
                range.endInclusive
            )
    }

    internal fun setStartFromPx(newVal: Float) {
        startOffset =
            snapToNearestTick(
                newVal.coerceIn(range.start, endPx),
                tickFractions,
                range.start,
                range.endInclusive
            )
    }

    /**
     * Converts a pixel pair back to range values by passing it, with the pixel bounds and range,
     * to lerpRangeInsets.
     */
    fun packOffset(isStart: Boolean, minPx: Float, maxPx: Float, offset: PackedFloatRange): PackedFloatRange =
        lerpRangeInsets(
            isStart,
            minPx,
            maxPx, offset, range.start, range.endInclusive
        )

    /**
     * Maps a value in range units to a pixel between minPx and maxPx using lerpPosition.
     */
    internal fun valueToPx(
        minPx: Float,
        maxPx: Float,
        userValue: Float,
    ): Float =
        lerpPosition(
            range.start,
            range.endInclusive,
            userValue,
            minPx,
            maxPx
        )

    companion object
}
