/*
 * Measures every child within the incoming maximums, sizes the layout to the widest and tallest
 * child and places all children at the origin. During placement it keeps the swipe animation's
 * Closed anchor at minus the measured width. When the swipe state is unset or the Closed offset
 * has drifted, it marks the state set, stores the new offset and animates with anchors rebuilt
 * from it. The lateinit fields must be assigned before measure runs.
 */
package com.sydaren.mobile.impl

private class AnimatedMeasurePolicy : MeasurePolicy {
    lateinit var scope: MeasurementRunner
    lateinit var swipeState: MutableValueHolder
    lateinit var offsetState: FloatValueHolder
    var openOffset: Float = 0f

    companion object {
        fun placeChildren(scope: MeasurementRunner, w: Int, placeables: List<Placeable>, swipeState: MutableValueHolder, offsetState: FloatValueHolder, openOffset: Float, placementScope: Placeable.PlacementScope) {
            val currentOffset = scope.animationScope().state().offset(SwipeValue.Closed)
            // E.g. a measured width of 300 gives a Closed offset of -300f, while the Open anchor
            // stays at openOffset.
            val targetClosedOffset = -w.toFloat()

            if(!ValueHolderUtils.isSet(swipeState) || currentOffset != targetClosedOffset) {
                // The state might not be initialized
                if(!ValueHolderUtils.isSet(swipeState)) {
                    ValueHolderUtils.setSet(swipeState, true)
                }

                // Store the new closed offset and rebuild the anchors from it
                ValueHolderUtils.setFloat(offsetState, targetClosedOffset)
                scope.animationScope().animateTo(anchors = anchors { defineAnchors(openOffset, offsetState, this) })
            }

            placeables.forEach {
                placementScope.place(it, 0, 0)
            }
        }

        fun defineAnchors(openOffset: Float, offsetAnimationState: FloatValueHolder, anchorScope: AnchorsScope) {
            anchorScope.at(SwipeValue.Closed, ValueHolderUtils.readFloat(offsetAnimationState))
            anchorScope.at(SwipeValue.Open, openOffset)
        }

    }

    override fun measure(measureScope: LayoutMeasureScope, measurables: List<Measurable>, constraints: Long): MeasureResult {
        // Dropping the minimums to zero lets each child take its natural size; the maximums are
        // kept.
        val fittingConstraints = constraints.constrain(minWidth = 0, minHeight = 0)

        val placeables = measurables.map { it.measure(fittingConstraints) }
        // With no children, width and height fall back to 0.
        val width = placeables.maxOfOrNull { it.width } ?: 0
        val height = placeables.maxOfOrNull { it.height } ?: 0

        return measureScope.layout(width, height) {
            placeChildren(scope, width, placeables, swipeState, offsetState, openOffset, this)
        }
    }
}
