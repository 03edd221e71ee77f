/*
 * Gesture-scope extensions feed one DragObserver from two detectors that run at the same time. The
 * drag detector reports start, stop, cancel and drag deltas, and the press loop reports down and
 * up. launchObserve starts both undispatched inside coroutineScope, so it returns only after both
 * finish.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun GestureScope.observeLifecycle(observer: DragObserver) {
    observeLifecycleState(observer)
}

suspend fun GestureScope.observeSource(observer: DragObserver) {
    observeRepeatedly(observer)
}

suspend fun GestureScope.launchObserve(observer: DragObserver) {
    coroutineScope {
        // UNDISPATCHED runs each child on the current thread up to its first suspension, so both
        // begin listening at once.
        launch(start = CoroutineStart.UNDISPATCHED) { observeSource(observer) }
        launch(start = CoroutineStart.UNDISPATCHED) { observeLifecycle(observer) }
    }
}

suspend fun GestureScope.observeLifecycleState(observer: DragObserver) {
    detectDrags(
        {
            observer.onStart(it, SelectionAdjustment.initial())
        },
        {
            observer.onStop()
        },
        {
            observer.onCancel()
        },
        { _, e -> observer.onDrag(e) }
    )
}

suspend fun GestureScope.observeRepeatedly(observer: DragObserver) {
    repeatGestures {
        val initialState = awaitPress(false)
        observer.onDown(initialState.position())

        // keep waiting for events while the first pressed pointer is still down
        var state = awaitEvent().changes().find { it.id() == initialState.id() && it.pressed() }

        // onUp fires only after no change with the first pointer's id is still pressed.
        while (state != null) {
            state = awaitEvent().changes().find { it.id() == initialState.id() && it.pressed() }
        }
        observer.onUp()
    }
}
