/*
 * Holds the state for looking up a video identifier. The constructor takes an initial id from the
 * navigation arguments through extractVideoId, and resolveVideoId sends the current id to the API
 * on the main dispatcher. Each call ends in one of three one-shot events (a response, an API error
 * or a thrown exception), and loading is set for the length of the call. All coroutines run under
 * one SupervisorJob, which onCleared cancels.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoid

import android.net.Uri
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.sydaren.mobile.api.model.VideoIdResponse
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.ApiService
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.CallSuper
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.VideoIdArgs
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import strings.StringTable

class Model(
    private val api: ApiService,
    arguments: Bundle,
) : BaseViewModel(), CoroutineScope {

    val loading = ObservableBoolean()
    val videoId: ObservableField<String> =
        ObservableField(extractVideoId(VideoIdArgs.fromBundle(arguments).videoId))
    val videoIdError: ObservableField<String> = ObservableField()

    val videoIdResponse = EventLiveData<VideoIdResponse>()
    val errorEvent = EventLiveData<ApiError>()
    val exceptionEvent = EventLiveData<Throwable>()

    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    @CallSuper
    override fun onCleared() {
        // Launched coroutines are children of this job, so cancelling it stops an in-flight
        // request before it can post events after the model is cleared.
        job.cancel()
        super.onCleared()
    }

    /**
     * This depends only on whether error text has been set, not on the contents of videoId.
     */
    fun isVideoIdMissing(): Boolean = videoIdError.get() != null

    /**
     * UNDISPATCHED runs the body at once up to the first suspension, so loading is already true
     * when this returns.
     */
    fun resolveVideoId() = launch(start = CoroutineStart.UNDISPATCHED) {
        try {
            loading.set(true)
            // If videoId holds null, the !! throws, and the catch below posts that exception as
            // exceptionEvent.
            val result = api.getVideoIdResponse(videoId.get()!!).await()

            val response = result.body
            if (result.isSuccessful && response != null) {
                videoIdResponse.postValue(response)
            } else {
                // A failed result with no error object becomes an exception, so it reaches
                // exceptionEvent instead of errorEvent.
                val error = result.error ?: throw Exception(StringTable.get(1391))
                errorEvent.postValue(error)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that onCleared is not reported as a failure.
            throw e
        } catch (e: Throwable) {
            exceptionEvent.postValue(e)
        } finally {
            // This runs on success, error, exception and cancellation alike.
            loading.set(false)
        }
    }

    // First path segment of the given URL, or a fallback value when there is none
    fun extractVideoId(url: String?) = (
        Uri.parse(url)?.pathSegments?.takeIf { it.size >= 1 }?.get(0))
        ?: StringTable.get(22489)

}
