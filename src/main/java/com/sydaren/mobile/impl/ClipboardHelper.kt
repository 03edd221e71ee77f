package com.sydaren.mobile.impl

import android.content.ClipboardManager
import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * Helper utilities to manage the Android clipboard and optional auto-clear behaviour.
 */
internal object ClipboardHelper {
    /**
     * Clears are posted to the main looper, so they run on the UI thread whichever thread
     * scheduled them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Only the latest scheduled clear is tracked, so only that one can be cancelled.
     */
    private var pendingClear: Runnable? = null

    /**
     * Overwrites the clipboard with a placeholder clip, then clears it where the platform
     * supports it, or replaces the text with the placeholder otherwise.
     */
    fun clearContents(clipboard: ClipboardManager) {
        val placeholder = StringTable.StringLookup.get(10943)
        // The clip is overwritten first, so the previous value is gone even where clearing is
        // unavailable.
        clipboard.setPrimaryClip(
            android.content.ClipData.newPlainText(
                placeholder,
                placeholder
            )
        )
        // clearPrimaryClip exists only from API 28; older releases can only replace the text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboard.clearPrimaryClip()
        } else {
            @Suppress("DEPRECATION")
            clipboard.setText(placeholder)
        }
    }

    /**
     * Schedules an auto-clear job once the clipboard content is set. If [autoClearSeconds] is
     * non-positive, no job is scheduled. Existing jobs are replaced.
     */
    fun scheduleClear(clipboard: ClipboardManager, autoClearSeconds: Int): Boolean {
        // Cancel the earlier pending clear first, so an older timer cannot wipe a newer copy
        // early.
        pendingClear?.let { mainHandler.removeCallbacks(it) }
        pendingClear = null
        if (autoClearSeconds <= 0) return false
        val command = Runnable { clearContents(clipboard) }
        // Converting to Long avoids Int overflow: 30 seconds gives 30000 ms.
        mainHandler.postDelayed(command, autoClearSeconds * 1000L)
        pendingClear = command
        return true
    }

    /**
     * Copies [value] to the clipboard with [description] label and schedules an auto-clear job.
     */
    fun copyTextWithAutoClear(
        clipboard: ClipboardManager,
        description: String,
        value: String,
        autoClearSeconds: Int
    ) {
        val clip = android.content.ClipData.newPlainText(description, value)
        clipboard.setPrimaryClip(clip)
        // The result is ignored; with non-positive seconds the copied value stays until something
        // else replaces it.
        scheduleClear(clipboard, autoClearSeconds)
    }
}
