package com.sydaren.mobile.impl

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** Runs a task off the main thread; a failure is reported on the main thread. */
object Async {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun execute(task: Runnable, callback: Callback) {
        executor.execute {
            try {
                task.run()
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post { callback.onError(e) }
            }
        }
    }

    fun interface Callback {
        fun onError(e: Exception)
    }
}
