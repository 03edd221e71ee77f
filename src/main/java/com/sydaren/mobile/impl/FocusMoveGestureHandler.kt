/*
 * Turns indirect pointer input into focus moves. Each event is converted to a MotionEvent and fed
 * to a GestureDetector. Its fling callback calls onMoveFocus with Next or Previous when the fling
 * runs mainly along the axis recorded at the last down. A down stores that axis and re-arms
 * flings. An up or move that the caller reports as consumed clears the axis and blocks flings
 * until the next down.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.compose.runtime.Stable
import kotlin.math.abs

/**
 * Turns flings of indirect pointer events into focus moves along the current axis
 */
@Stable
internal class FocusMoveGestureHandler(
    context: Context,
    private val onMoveFocus: (OverflowMode) -> Unit
) {

    /**
     * Only onFling acts; the other callbacks return true or do nothing.
     */
    private val gestureDetector: GestureDetector = GestureDetector(context, object :
        GestureDetector.OnGestureListener {
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onShowPress(e: MotionEvent) {
            /* no-op */
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float,
        ): Boolean {
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            /* no-op */
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // This is set by reset after a consumed up or move, so a fling that ends that gesture
            // does not also move focus.
            if (isConsumed) {
                return true
            }
            // Example: with the Horizontal axis, velocityX -800 and velocityY 200 give Previous.
            // Equal magnitudes, or the None axis, move nothing, yet the fling is still reported as
            // handled.
            if (focusDirection == ScrollAxis.Horizontal) {
                if (abs(velocityX) > abs(velocityY)) {
                    val direction = if (velocityX > 0) OverflowMode.Next else OverflowMode.Previous
                    onMoveFocus(direction)
                }
            } else if (focusDirection == ScrollAxis.Vertical) {
                if (abs(velocityY) > abs(velocityX)) {
                    val direction = if (velocityY > 0) OverflowMode.Next else OverflowMode.Previous
                    onMoveFocus(direction)
                }
            }
            return true
        }
    })

    /**
     * Axis taken from the event at the last ACTION_DOWN; it is None before any down and after
     * reset.
     */
    var focusDirection: ScrollAxis = ScrollAxis.None
        private set
    private var isConsumed = false

    /**
     * Clears the axis and marks the gesture consumed; both stay that way until the next
     * ACTION_DOWN.
     */
    fun reset() {
        focusDirection = ScrollAxis.None
        isConsumed = true
    }

    /**
     * The isConsumed parameter shadows the field, so the field is written as this.isConsumed. The
     * return value is what the detector reports for the converted event.
     */
    fun onPointerEvent(indirectPointerEvent: IndirectInputEvent, isConsumed: Boolean): Boolean {
        val motionEvent = PointerEventInterop.toMotionEvent(indirectPointerEvent)

        when (motionEvent.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                if (isConsumed) reset()
            }

            // Each new down re-arms flings for this event's axis.
            MotionEvent.ACTION_DOWN -> {
                focusDirection = indirectPointerEvent.axis
                this.isConsumed = false

            }
        }
        return gestureDetector.onTouchEvent(motionEvent)
    }
}
