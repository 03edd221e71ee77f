/*
 * Records an auth proof and when the app paused, to decide whether the proof still holds.
 */
package com.sydaren.mobile.impl

import android.os.SystemClock

import java.util.UUID

data class AuthProofState(
    val timeAfterPause: Long? = null,
    val authProofRef: UUID? = null,
    val authCanceled: Boolean = false
) {
    fun isAuthValid(): Boolean {
        if (authProofRef == null) {
            return false
        }

        timeAfterPause ?: return true

        val now = SystemClock.elapsedRealtime()
        // A missing pause time never expires the proof; otherwise the limit is inclusive, e.g.
        // paused at 1000 ms, valid through 181000 ms of uptime.
        return now - timeAfterPause <= 180000L
    }
}
