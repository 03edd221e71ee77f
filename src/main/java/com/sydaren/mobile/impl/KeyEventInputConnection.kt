/*
 * Sends key events from an input method to the host view through the input method manager.
 */
package com.sydaren.mobile.impl

import android.view.KeyEvent
import android.view.View

@InspectableMarker
internal open class KeyEventInputConnection(
    view: View,
) : BaseImeManager(view) {

    override fun sendKeyEvent(event: KeyEvent) : Unit = inputMethodManager().dispatchKeyEventFromInputMethod(hostView(), event)
}
