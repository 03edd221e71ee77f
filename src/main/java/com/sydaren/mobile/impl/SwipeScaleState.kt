/*
 * Keeps swipe scale values in assigned state holders, and the three lateinit holders must be set
 * before any property, reset or update is used. updateFromProgress derives the direction from the
 * swipe edge and layout direction, then sets both scales from progress.
 */
package com.sydaren.mobile.impl

@Stable
class SwipeScaleState {
    lateinit var activeState: MutableValueHolder
    lateinit var scaleXState: FloatValueHolder
    lateinit var scaleYState: FloatValueHolder

    fun reset() {
        // Marks the state active and zeroes both scales.
        isActive = true
        this.scaleX = 0f
        this.scaleY = 0f
    }

    var scaleX: Float
        get() = this.scaleXState.readFloat()
        set(value) {
            scaleXState.writeFloat(value)
        }
    var scaleY: Float
        get() = this.scaleYState.readFloat()
        set(value) {
            scaleYState.writeFloat(value)
        }
    var isActive: Boolean
        get() = activeState.getValue() as Boolean
        set(value) {
            activeState.setValue(value)
        }

    fun updateFromProgress(
        progress: Float,
        swipeEdgeLeft: Boolean,
        isRtl: Boolean,
        maxScaleXDistanceGrow: Float,
        maxScaleXDistanceShrink: Float,
        maxScaleYDistance: Float
    ) {
        // True for a left-edge swipe in left-to-right layouts or a right-edge swipe in
        // right-to-left layouts, and false otherwise.
        isActive = swipeEdgeLeft xor isRtl
        // Active swipes scale toward the grow distance and inactive ones toward the shrink
        // distance, starting from 0.
        scaleX = Interpolation.lerp(
            0f,
            if (!isActive) maxScaleXDistanceShrink else maxScaleXDistanceGrow,
            progress
        )
        scaleY = Interpolation.lerp(0f, maxScaleYDistance, progress)
    }
}
