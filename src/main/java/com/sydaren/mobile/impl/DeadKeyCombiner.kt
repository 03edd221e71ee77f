package com.sydaren.mobile.impl

import android.view.KeyCharacterMap
import android.view.KeyEvent

@ith
class DeadKeyCombiner {

    private var pendingDeadKey: Int? = null

    fun combineKeyEvent(event: KeyEvent): Int? {
        val decodedKeyCode = decode(event)

        // A combining accent is stored with its flag bit cleared and yields no character.
        return if ((decodedKeyCode and KeyCharacterMap.COMBINING_ACCENT) != 0) {
            pendingDeadKey = (decodedKeyCode and 0x7fffffff)
            null
        } else if (pendingDeadKey != null) {
            val accent = pendingDeadKey

            // The pending accent is used by exactly one following key, whether or not it combines.
            pendingDeadKey = null
            // getDeadChar() returns 0 when the character does not combine with the
            // accent; the typed character is then returned unchanged.
            accent?.let { KeyCharacterMap.getDeadChar(it, decodedKeyCode) }
                ?.takeIf { it != 0 }
                ?: decodedKeyCode
        } else {
            decodedKeyCode
        }
    }
}
