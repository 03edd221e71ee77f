/*
 * Compose-stable contract for a float animation that can be started, awaited and stopped.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Stable

@Stable
interface ScrollAnimation {
    val currentValue: Float

    val isRunning: Boolean

    suspend fun animateTo(targetValue: Float)

    suspend fun awaitCompletion()

    suspend fun stop()
}
