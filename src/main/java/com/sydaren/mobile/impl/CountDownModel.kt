package com.sydaren.mobile.impl

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Counts down the seconds left of a time window (a pending transaction's validity, a resend
 * delay), once a second on the main thread. [countDownLiveData] holds the seconds left,
 * [countDownProgress] the part of the window left (1 to 0), [liveData] whether it runs.
 */
open class CountDownModel {
    val countDownLiveData = MutableLiveData<Int>()
    val countDownProgress = MutableLiveData<Float>()
    private val running = MutableLiveData(false)
    val liveData: LiveData<Boolean> get() = running

    private val handler = Handler(Looper.getMainLooper())
    private var remaining = 0
    private var total = 0

    private val tick = object : Runnable {
        override fun run() {
            publish()
            if (remaining <= 0) {
                running.value = false
                return
            }
            remaining--
            handler.postDelayed(this, 1000L)
        }
    }

    fun isRunning(): LiveData<Boolean> = running

    /** Starts over with [totalAmountInSec] seconds left of a window of [threshold] seconds. */
    fun start(totalAmountInSec: Int, threshold: Int = totalAmountInSec) {
        handler.removeCallbacks(tick)
        remaining = maxOf(totalAmountInSec, 0)
        total = maxOf(threshold, 1)
        running.value = true
        tick.run()
    }

    fun stop() {
        handler.removeCallbacks(tick)
        running.value = false
    }

    fun cancel() = stop()

    fun onCleared() = stop()

    private fun publish() {
        countDownLiveData.value = remaining
        countDownProgress.value = remaining.coerceAtMost(total).toFloat() / total
    }
}
