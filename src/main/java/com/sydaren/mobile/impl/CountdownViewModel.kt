package com.sydaren.mobile.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

/**
 * The countdown a screen shows while it waits (the SMS link's validity): the time left as
 * "m:ss", the part of the window left in percent, and whether it still runs.
 */
class CountdownViewModel : ViewModel() {
    private val countDown = CountDownModel()

    /** Starts over with [remainingSeconds] left of a window of [totalSeconds]. */
    fun startCountdown(remainingSeconds: Int, totalSeconds: Int) = countDown.start(remainingSeconds, totalSeconds)

    fun getVerificationCode(): LiveData<String> =
        countDown.countDownLiveData.map { "%d:%02d".format(it / 60, it % 60) }

    fun getProgress(): LiveData<Int> = countDown.countDownProgress.map { (it * 100).toInt() }

    fun isRunning(): LiveData<Boolean> = countDown.isRunning()

    override fun onCleared() = countDown.onCleared()
}
