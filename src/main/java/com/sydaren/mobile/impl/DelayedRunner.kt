package com.sydaren.mobile.impl

import android.os.Handler
import android.os.Looper

/**
 * Runs blocks on the main thread after a delay. The returned token can be passed to
 * [cancelDelayed] to drop a block that has not run yet.
 */
object DelayedRunner {
    /**
     * Returns the posted Runnable itself as an opaque token for cancelDelayed.
     */
    fun postDelayed(delayMillis: Long, block: () -> Unit): Any {
        val runnable = Runnable { runBlock(block) }
        mainHandler.postDelayed(runnable, delayMillis)
        return runnable
    }

    /**
     * Anything that is not a Runnable, including null, is ignored without error.
     */
    fun cancelDelayed(token: Any?) {
        if (token !is Runnable) return
        mainHandler.removeCallbacks(token)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun runBlock(block: () -> Unit) {
        block.invoke()
    }

}
