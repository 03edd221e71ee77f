/*
 * Reads the main Looper's thread id once, when the object loads. It falls back to -1 if that read
 * throws.
 */
package com.sydaren.mobile.impl

import android.os.Looper

object MainThreadId {
    @JvmStatic
    val mainThreadId: Long

    init {
        mainThreadId = try {
            Looper.getMainLooper().thread.id
        } catch (e: Exception) {
            -1L
        }
    }
}
