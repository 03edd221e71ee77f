/*
 * Polls the status of a video identification through the API and publishes each answer as a
 * VideoIdState. A Timer calls checkStatus periodically. checkStatus fetches the id from
 * videoIdSource and skips while a call is in flight; when a final status arrives it stops the
 * timer and notifies the callback. restartPolling begins polling, and onCleared cancels the timer.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp

import com.sydaren.mobile.impl.ApiService
import com.sydaren.mobile.impl.Injectable
import com.sydaren.mobile.impl.VideoIdSource
import com.sydaren.mobile.impl.VideoIdState
import com.sydaren.mobile.mvvm.LoadingLegacyAPIViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import l.B
import java.util.Timer
import java.util.TimerTask

class Model @Injectable constructor(
    private val api: ApiService
) : LoadingLegacyAPIViewModel<VideoIdState>() {

    var videoIdSource: VideoIdSource? = null

    private var refreshTimer: Timer? = null

    private var status: InternalStatus = InternalStatus.STARTING

    var callback: VideoWebIQPFragment.Callback? = null

    /**
     * Started undispatched, so the id lookup and the LOADING check run at once on the timer
     * thread. It returns without a call when there is no source or no id.
     */
    private fun checkStatus() = launch(start = CoroutineStart.UNDISPATCHED) {
        val videoId = videoIdSource?.getVideoId() ?: return@launch

        // only allow 1 loading at a time
        if (status == InternalStatus.LOADING) return@launch

        status = InternalStatus.LOADING

        apiCall(api.getVideoIdStatus(videoId)) {
            // Whenever this block runs, status returns to IDLE, success or error, so the next tick
            // may call again.
            status = InternalStatus.IDLE

            if (isSuccessful && data != null) {
                resultLiveData.postValue(VideoIdState.Success(videoId, data))

                // Only the first value keeps the timer running; the other two known values end
                // polling as ready, and anything else ends it as unknown.
                when (data.status) {
                    B.a(19324) -> {
                        // keep polling
                    }
                    B.a(19325), B.a(19326) -> {
                        stopPolling()
                        callback?.onStatusReady()
                    }
                    else -> {
                        // unknown status
                        stopPolling()
                        callback?.onStatusUnknown()
                    }
                }
            } else {
                // With no error object, an exception is thrown instead of posting.
                resultLiveData.postValue(VideoIdState.Error(error ?: throw Exception(B.a(19327))))
            }
        }
    }

    fun restartPolling() {
        startPolling()
        // IDLE is set after the new timer exists; the first tick still waits for the initial
        // delay.
        status = InternalStatus.IDLE
    }

    private fun startPolling() {
        stopPolling()

        refreshTimer = Timer()
        refreshTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                checkStatus()
            }
        }, 60000L, 5000L)
    }

    fun requestRefresh() {
        callback?.refreshStatus()
    }

    private fun stopPolling() {
        refreshTimer?.cancel()
        refreshTimer = null
    }

    override fun onCleared() {
        stopPolling()
        status = InternalStatus.FINISH
        super.onCleared()
    }

    override fun onApiError(throwable: Throwable) {
        resultLiveData.postValue(VideoIdState.Failure(throwable))
    }

    private enum class InternalStatus {

        STARTING,

        IDLE,

        LOADING,

        FINISH

    }
}
