/*
 * Turns a press into an offset in offsetState relative to anchorState, mirrored against maxOffset
 * when reverseDirection is set. A tap launches a drag in scope on inputScope and then calls
 * onDragStopped. All lateinit fields must be set before the pointer input runs.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.gestures.GestureCancellationException
import androidx.compose.ui.input.pointer.PointerInputEventHandler

/**
 * Sets the drag offset from the pressed position and resets it when the press is cancelled;
 * a tap runs an empty drag and reports a stop with zero velocity.
 */
internal class DragGestureHandler : PointerInputEventHandler {
    @JvmField
    var reverseDirection = false

    @JvmField
    var maxOffset = 0f

    lateinit var offsetState: MutableValueState<Float>
    lateinit var anchorState: ValueState<Float>
    lateinit var scope: TaskScope
    lateinit var inputScope: DraggableTarget
    lateinit var onDragStopped: ValueState<Consumer3>

    override suspend fun PointerScope.invoke() {
        // Copied once into locals, so this session's lambdas keep these values even if the fields
        // are reassigned later.
        val reverseDirection = this@DragGestureHandler.reverseDirection
        val maxOffset = this@DragGestureHandler.maxOffset
        val offsetState = this@DragGestureHandler.offsetState
        val anchorState = this@DragGestureHandler.anchorState
        val scope = this@DragGestureHandler.scope
        val inputScope = this@DragGestureHandler.inputScope
        val onDragStopped = this@DragGestureHandler.onDragStopped
        detectTaps(
            onPress = { startedPosition ->
                val delta = when {
                    // Example: maxOffset 300 and a press at x 50 give 250.
                    reverseDirection -> maxOffset - startedPosition.x
                    else -> startedPosition.x
                }
                offsetState.value = delta - anchorState.value
                try {
                    awaitRelease()
                } catch (e: GestureCancellationException) {
                    // Reached only when awaitRelease throws on cancellation; a normal release
                    // keeps the offset.
                    offsetState.value = 0f
                }
            },
            onTap = {
                scope.launch {
                    inputScope.drag(InputPriority.UserInput) { receiver ->
                        receiver.dragBy(0f)
                    }
                    // Runs after drag returns and reads whatever callback the state holds at that
                    // moment.
                    onDragStopped.value.invoke(0f)
                }
            }
        )
    }
}
