/*
 * Drives a progress value held in Compose state, so composables reading getProgress redraw on each
 * change. animate launches a coroutine that sets progress to full and, when the animate flag is
 * true, alternates empty and full every 500 ms until cancel is called or the caller is cancelled.
 * Either way, progress ends at zero.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Stable
class LoadingIndicator(
    val animate: Boolean
) {
    private var job = AtomicReference<Job?>(null)
    private val progress = mutableFloatStateOf(0f)
    fun cancel() {
        // getAndSet clears the slot before cancelling, so a second cancel finds null and does
        // nothing.
        job.getAndSet(null)?.cancel()
    }

    suspend fun animate() {

        // coroutineScope waits for its launched child, so animate() stays suspended for as long as
        // the animation runs.
        coroutineScope {

            // Only one animation runs at a time: the previous one is cancelled
            // and awaited before the new one starts.
            val prevJob = job.getAndSet(null)
            job.compareAndSet(null, launch {
                try {
                    if (prevJob !== null) prevJob.cancelAndJoin()
                    setProgress(1.0f)
                    if (!this@LoadingIndicator.animate) awaitCancellation()
                    delay(500)
                    // blinks between empty and full until cancelled
                    while (true) {
                        setProgress(0.0f)
                        delay(500)
                        setProgress(1.0f)
                        delay(500)
                    }
                } finally {
                    // This also runs on cancellation, so a stopped indicator always reads 0.
                    setProgress(0.0f)
                }
            })
        }
    }

    fun getProgress(): Float {
        return progress.floatValue
    }

    fun setProgress(value: Float) {
        progress.floatValue = value
    }

}
