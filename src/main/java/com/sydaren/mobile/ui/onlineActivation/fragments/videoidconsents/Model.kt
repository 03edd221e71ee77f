/*
 * Drives the consent step. The three consent flags start checked only when the passed video-id
 * response already reports consents, and canAccept is true only when all three are set.
 * acceptConsents posts consents for the session and, only if that succeeds, requests the video-id
 * response again with the same session id. The outcome is posted as one-shot events for the
 * response, an API error or an exception, and loading is set around the whole sequence. Coroutines
 * share one SupervisorJob, which onCleared cancels.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoidconsents

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import com.sydaren.mobile.api.model.VideoIdResponse
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.ApiService
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.CallSuper
import com.sydaren.mobile.impl.ConsentsArgs
import com.sydaren.mobile.impl.EventLiveData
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

    /**
     * Both values come from the same bundle, and sessionId is also the key for the later
     * getVideoIdResponse call.
     */
    val sessionId = ConsentsArgs.fromBundle(arguments).sessionId
    private val videoIdResponse = ConsentsArgs.fromBundle(arguments).videoIdResponse

    // Observable values
    val loading = ObservableBoolean()
    /**
     * All three start from the same value, so either every box is pre-checked or none is.
     */
    val consentFirst: ObservableBoolean = ObservableBoolean(videoIdResponse.hasConsents)
    val consentSecond: ObservableBoolean = ObservableBoolean(videoIdResponse.hasConsents)
    val consentThird: ObservableBoolean = ObservableBoolean(videoIdResponse.hasConsents)

    // True only when all three consents are given
    val canAccept = object : ObservableBoolean(consentFirst, consentSecond, consentThird) {
        // The three flags are passed as dependencies, so observers re-read this value when any of
        // them changes. For example, true, true, false gives false.
        override fun get(): Boolean {
            return consentFirst.get() && consentSecond.get() && consentThird.get()
        }
    }

    // Events
    val videoIdResponseEvent = EventLiveData<VideoIdResponse>()
    val errorEvent = EventLiveData<ApiError>()
    val exceptionEvent = EventLiveData<Throwable>()

    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    @CallSuper
    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    fun acceptConsents() = launch(start = CoroutineStart.UNDISPATCHED) {
        // This message is read once and reused for both failure paths below.
        val exceptionText = StringTable.get(18073)
        try {
            loading.set(true)

            val result = api.postConsents(sessionId).await()
            if (!result.isSuccessful) {
                val error = result.error ?: throw Exception(exceptionText)
                errorEvent.postValue(error)
            } else {
                // This request runs only after the consent post succeeded, so a response event
                // means both calls succeeded.
                val videoIdResult = api.getVideoIdResponse(sessionId).await()
                if (videoIdResult.isSuccessful && videoIdResult.body != null) {
                    // The !! relies on the non-null check just above, which reads the same
                    // property.
                    videoIdResponseEvent.postValue(videoIdResult.body!!)
                } else {
                    // A failure with no error object is turned into an exception and posted as
                    // exceptionEvent.
                    val error = videoIdResult.error ?: throw Exception(exceptionText)
                    errorEvent.postValue(error)
                }
            }

        } catch (e: CancellationException) {
            // Cancellation from onCleared is rethrown rather than posted as an exception.
            throw e
        } catch (e: Throwable) {
            exceptionEvent.postValue(e)
        } finally {
            // Loading is cleared after either request path finishes, fails or is cancelled.
            loading.set(false)
        }
    }
}
