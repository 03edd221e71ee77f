/*
 * Holds the state of the video consent screen. It keeps three consent flags that data binding can
 * watch, a combined flag, and the video id and info taken from a ConsentsState. setConsentState
 * copies incoming state into these fields. onNext fetches video info for the current id on
 * viewModelScope and publishes a Success or Error event on the inherited events value. onError
 * wraps an LTError as an Error event.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoidconsents

import android.content.ContextWrapper
import androidx.databinding.ObservableBoolean
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.ConsentsState
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.Keep
import com.sydaren.mobile.impl.KeepClass
import com.sydaren.mobile.impl.VideoIdApi
import com.sydaren.mobile.impl.VideoIdEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import jcpg.ad

@Keep
@KeepClass
class VideoConsentModel(context: ContextWrapper, private val videoIdApi: VideoIdApi) :
    BaseViewModel<Event<out VideoIdEvent>>(context) {

    /**
     * The JVM setter is renamed because the property's default setter would have the same JVM
     * signature as setConsentState(ConsentsState?) below.
     */
    @set:JvmName("assignConsentState")
    var consentState: ConsentsState? = null

    /**
     * Changes only through setConsentState, because the setter is private.
     */
    var videoId: String = ad.a(23935)
        private set

    var videoInfo: LTVIDVideoInfoDataResponse? = null

    val consentOne = ObservableBoolean(false)
    val consentTwo = ObservableBoolean(false)
    val consentThree = ObservableBoolean(false)

    // True only while all three consents are checked; recomputed when any of them changes
    val allConsents = object : ObservableBoolean(consentOne, consentTwo, consentThree) {
        override fun get() = consentOne.get() && consentTwo.get() && consentThree.get()
    }

    fun setConsentState(value: ConsentsState?) {
        consentState = value
        // A null state, or one without a video id, still replaces consentState but leaves the id,
        // info and flags unchanged.
        value?.videoId?.let { id ->
            videoId = id
            videoInfo = value.info

            // All three flags take the same hasConsents value, so a video that already has
            // consents opens with allConsents true.
            consentOne.set(value.info.hasConsents)
            consentTwo.set(value.info.hasConsents)
            consentThree.set(value.info.hasConsents)
        }
    }

    fun onError(ltError: LTError) {
        events.value = Event.of(VideoIdEvent.Error(ltError))
    }

    fun logResponseType() {
        LTVIDVideoInfoDataResponse::class.java.toString()
    }

    fun onNext() {
        viewModelScope.launch {
            // The id is captured before the suspending fetch, so the Success event carries the id
            // that was actually requested.
            val video = videoId
            // Any result that is neither Success nor Failure is reported as
            // ApiResult.Error.Default.
            when (val result = videoIdApi.fetchVideoInfo(video)) {
                is ApiResult.Success -> { events.value = Event.of(VideoIdEvent.Success(video, result.value)) }
                is ApiResult.Failure -> { onError(result.error) }
                else -> onError(ApiResult.Error.Default)
            }
        }
    }
}
