/*
 * Creates the default key handler and tests an Android KeyEvent for the soft-keyboard flag.
 */
package com.sydaren.mobile.impl

import android.view.KeyEvent

fun createDefaultKeyHandler(): KeyEventHandler {
    return DefaultKeyEventHandler()
}

fun KeyEvent.isFromSoftKeyboard(): Boolean {
    // Soft-keyboard events carry KeyEvent.FLAG_SOFT_KEYBOARD (0x2).
    return (this.flags and 0x2) == 0x2
}
