/*
 * Lays out a slider from children tagged THUMB and TRACK. The thumb is measured first because the
 * track's constraints shrink by the thumb's size along the slider axis. The thumb's offset along
 * that axis is the state's value as a fraction of valueRange, inset by the track's MinSelector
 * value when ticks exist. The total size goes to sliderState before placement, and sliderState
 * must be assigned before measure runs.
 */
package com.sydaren.mobile.impl

import kotlin.math.roundToInt

internal class SliderMeasurePolicy internal constructor() : MeasurePolicy {
    lateinit var sliderState: ContentScope

    override fun measure(
        measureScope: MeasureScope,
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val failMessage: String = StringTable.StringLookup.lookup(16368)

        fun placeChildren(
            trackPlaceable: Placeable,
            trackX: Int,
            trackY: Int,
            thumbPlaceable: Placeable,
            thumbX: Int,
            thumbY: Int,
            placementScope: Placeable.PlacementScope
        ) {
            placementScope.place(trackPlaceable, trackX, trackY)
            placementScope.place(thumbPlaceable, thumbX, thumbY)
        }

        var thumbPlaceable: Placeable? = null
        // The first THUMB match is used; if there is none, the result comes from Errors.fail with
        // the looked-up message.
        for (index in 0 until measurables.size) {
            val measurable = measurables[index]
            if (getLayoutId(measurable) == SliderPart.THUMB) {
                thumbPlaceable = measurable.measure(constraints)
                break
            }
        }
        val thumb = thumbPlaceable ?: Errors.fail(failMessage)

        var trackPlaceable: Placeable? = null
        for (index in 0 until measurables.size) {
            val measurable = measurables[index]
            if (getLayoutId(measurable) == SliderPart.TRACK) {
                // Subtracting the thumb's size lets track plus thumb fit the constraints, and
                // dropping the cross-axis minimum lets the track be thinner than the thumb.
                trackPlaceable = if (sliderState.orientation == Orientation.Vertical) {
                    measurable.measure(constraints.offset(vertical = -thumb.height).copy(minWidth = 0))
                } else {
                    measurable.measure(constraints.offset(horizontal = -thumb.width).copy(minHeight = 0))
                }
                break
            }
        }
        val track = trackPlaceable ?: Errors.fail(failMessage)

        val value = sliderState.value
        val rangeStart = ArrayUtils2.first(sliderState.valueRange)
        val rangeEnd = ArrayUtils2.last(sliderState.valueRange)
        // Example: range 0 to 10 with value 2.5 gives 0.25; a zero-length range skips the
        // division.
        val fraction = if (rangeEnd == rangeStart) value - rangeStart else (value - rangeStart) / (rangeEnd - rangeStart)
        val fractionAtBound =
            value == rangeStart || value == rangeEnd
        var minInx = track[MinSelector]
        // Integer.MIN_VALUE means the track reported no MinSelector value, so no inset is used.
        if (minInx == Integer.MIN_VALUE) {
            minInx = 0
        }

        val layoutWidth: Int
        val layoutHeight: Int
        val trackOffsetX: Int
        val trackOffsetY: Int
        val thumbOffsetX: Int
        var thumbOffsetY: Int
        if (sliderState.orientation == Orientation.Vertical) {
            layoutWidth = Math.max(track.width, thumb.width)
            layoutHeight = thumb.height + track.height
            trackOffsetX = (layoutWidth - track.width) / 2
            trackOffsetY = thumb.height / 2
            thumbOffsetX = (layoutWidth - thumb.width) / 2
            thumbOffsetY = if (sliderState.tickCount > 0 && !fractionAtBound) {
                ((track.height - minInx * 2) * fraction).roundToInt() + minInx
            } else {
                (track.height * fraction).roundToInt()
            }
            if (sliderState.isReversed) {
                thumbOffsetY = track.height - thumbOffsetY
            }
        } else {
            layoutWidth = thumb.width + track.width
            layoutHeight = Math.max(track.height, thumb.height)
            // The track starts half a thumb in, so offsets from 0 to track.width carry the thumb's
            // center from one track end to the other.
            trackOffsetX = thumb.width / 2
            trackOffsetY = (layoutHeight - track.height) / 2
            // Example: width 200, minInx 8 and fraction 0.25 give round(184 × 0.25) + 8 = 54 with
            // ticks and 50 without; at either range bound the plain product is used.
            thumbOffsetX = if (sliderState.tickCount > 0 && !fractionAtBound) {
                ((track.width - minInx * 2) * fraction).roundToInt() + minInx
            } else {
                (track.width * fraction).roundToInt()
            }
            thumbOffsetY = (layoutHeight - thumb.height) / 2
        }
        sliderState.setMeasuredSize(layoutWidth, layoutHeight)
        return measureScope.layout(layoutWidth, layoutHeight) { placementScope ->
            placeChildren(track, trackOffsetX, trackOffsetY, thumb, thumbOffsetX, thumbOffsetY, placementScope)
        }
    }

}
