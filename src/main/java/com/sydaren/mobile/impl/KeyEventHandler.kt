/*
 * Turns trigger key presses into actions. While actions are inactive and handled is false, a
 * trigger launches activation in scope. While actions are active, a trigger navigates with
 * OverflowMode.ALL. Every other key returns false, leaving it unconsumed. navigator, actions and
 * scope must be set before the first event arrives.
 */
package com.sydaren.mobile.impl

import android.view.KeyEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class KeyEventHandler : (KeyEventWrapper) -> Boolean {
    lateinit var navigator: Navigator
    lateinit var actions: ActionRunner
    lateinit var scope: CoroutineScope
    var handled: Boolean = false

    fun handleKeyEvent(event: KeyEvent): Boolean {
        return if (!handled && !actions.isActive && event.keyValue == KeyCode.Trigger) {
            scope.launch {
                actions.activate()
            }
            true
        } else if (actions.isActive && event.keyValue == KeyCode.Trigger) {
            navigator.navigate(OverflowMode.ALL)
            true
        } else {
            false
        }
    }

    /**
     * Unwraps the wrapper to its native KeyEvent, so both entry points share one decision path.
     */
    override fun invoke(keyEvent: KeyEventWrapper): Boolean {
        return handleKeyEvent(keyEvent.nativeKeyEvent)
    }
}
