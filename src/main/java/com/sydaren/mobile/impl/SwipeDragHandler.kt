/*
 * Handles each horizontal press-and-drag gesture: it reads the press position, mirrored from
 * maxFlingOffset when reverseDirection is set, and decides whether the gesture drives the start
 * side or the other one. It then lets the SwipeDragController dispatch the initial value, streams
 * every horizontal delta to dragState, reports the chosen side to reverseDirectionState and
 * launches the matching interaction's handling of the final DragResult. All lateinit fields must
 * be assigned before invoke runs, or reading them throws.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.math.abs

internal class SwipeDragHandler : PointerInputEventHandler {
    /**
     * swipeThresholdState and flingDecayState are read only when the controller is built at the
     * start of invoke; the other fields are read again on each gesture.
     */
    lateinit var swipeThresholdState: InteractionHandler
    lateinit var flingDecayState: InteractionHandler
    lateinit var onDragState: State<Float>
    lateinit var onSettledState: State<Float>
    lateinit var dragState: State<(Boolean, Float) -> Unit>
    var reverseDirection: Boolean = false
    var maxFlingOffset: Float = 0f
    lateinit var reverseDirectionState: State<(Boolean) -> Unit>

    override suspend fun PointerInputScope.invoke() {
        val sliderDragController =
            SwipeDragController(
                swipeThresholdState, flingDecayState, onDragState, onSettledState, dragState
            )
        coroutineScope {
            awaitEachGesture {
                val down = awaitFirstDown(requireUnconsumed = false)
                val interaction = DragResult.Pending()

                // Horizontal press position, measured from the far edge when reversed
                var finalValue =
                    if (reverseDirection) maxFlingOffset - down.position.x else down.position.x

                // A non-zero comparison picks the side; otherwise compare against the current offset
                val comparison = sliderDragController.resolveAutoDirection(finalValue)
                // Example: comparison 0, onDragState 50 and finalValue 40 give isStart true, since
                // 50 > 40.
                var isStart =
                    if (comparison != 0) comparison < 0 else onDragState.value > finalValue

                val velocityTracker = down.type
                val animation = awaitVelocity(down.id, velocityTracker)
                if (animation != null) {
                    // When the press is close to both offsets, the movement direction decides the side
                    val threshold =
                        viewConfiguration.velocityThreshold(velocityTracker)

                    // Example: threshold 10, settled value 100, drag value 105 and finalValue 102
                    // are both within range, so a direction of -3 without reversal sets isStart
                    // true.
                    if (abs(onSettledState.value - finalValue) < threshold && abs(onDragState.value - finalValue) < threshold) {
                        val direction = animation.second
                        isStart = if (reverseDirection) direction >= 0f else direction < 0f
                        finalValue += animation.first.positionChange().x
                    }
                }

                sliderDragController.dispatchDrag(
                    isStart, finalValue, interaction, this@coroutineScope
                )

                val dragResult = try {
                    val completed = horizontalDrag(down.id) { change ->
                        val delta = change.positionChange().x
                        dragState.value(isStart, if (reverseDirection) -delta else delta)
                    }
                    if (completed) DragResult.Completed(interaction) else DragResult.Cancelled(interaction)
                } catch (e: CancellationException) {
                    DragResult.Cancelled(interaction)
                }

                reverseDirectionState.value(isStart)
                // Launched so the handling runs alongside the next gesture instead of holding up
                // awaitEachGesture.
                launch {
                    sliderDragController.interactionFor(isStart).handle(dragResult)
                }
            }
        }
    }
}
