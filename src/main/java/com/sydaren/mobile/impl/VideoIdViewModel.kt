package com.sydaren.mobile.impl

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.core.helper.LTErrorException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The identification web page: loading, the last error, and the next thing to do. */
data class VideoIdWebState(
    @set:JvmName("assignLoading") var isLoading: Boolean = false,
    @set:JvmName("assignError") override var error: FlowError? = null,
    var event: VideoIdEvent? = null,
) : EventChannel<VideoIdEvent> {
    override fun consumeEvent(): VideoIdEvent? = event.also { event = null }

    override fun postEvent(event: VideoIdEvent) {
        this.event = event
    }

    override fun setError(error: FlowError?) {
        this.error = error
    }

    override fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }
}

/**
 * The web video identification. The page of the identification host is opened first; when it
 * navigates to the page of one identification (`/primui/identification/{videoId}`), that
 * identification's info is fetched and handed on, so the host can start the provider's flow.
 * Links to other hosts open in the browser.
 */
class VideoIdViewModel(private val api: VideoIdInfoApi) : BaseViewModel<VideoIdWebState>(VideoIdWebState()) {

    override fun reduce(state: VideoIdWebState) = state.copy()

    fun setLoading(isLoading: Boolean) {
        state.update { it.copy(isLoading = isLoading) }
    }

    fun initializeOperation() {
        state.update { it.copy(event = VideoIdEvent.Open("")) }
    }

    fun resolveNavigation(url: String): NavigationDecision {
        val uri = Uri.parse(url)
        if (!uri.host.equals(Uri.parse(api.baseUrl).host, ignoreCase = true)) {
            return NavigationDecision.OPEN_EXTERNALLY
        }
        val segments = uri.pathSegments
        val index = segments.indexOf("identification")
        val videoId = if (index > 0 && segments[index - 1] == "primui") segments.getOrNull(index + 1) else null
        if (videoId.isNullOrEmpty()) return NavigationDecision.HANDLE_DEFAULT
        fetchVideoInfo(videoId)
        return NavigationDecision.STOP
    }

    private fun fetchVideoInfo(videoId: String) {
        viewModelScope.launch {
            setLoading(true)
            try {
                val info = api.getVideoInfo(videoId)
                state.update { it.copy(isLoading = false, event = VideoIdEvent.Completed(info)) }
            } catch (e: Exception) {
                val error = (e as? LTErrorException)?.error ?: ApiResult.Error.Default
                state.update { it.copy(isLoading = false, error = FlowError(error)) }
            }
        }
    }
}
