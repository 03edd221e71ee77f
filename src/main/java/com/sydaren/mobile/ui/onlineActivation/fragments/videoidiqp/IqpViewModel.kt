package com.sydaren.mobile.ui.onlineActivation.fragments.videoidiqp

import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.generated.models.videoid.LTVIDEnumVideoIdStatus
import com.sydaren.mobile.impl.IqpWebPageViewModel
import com.sydaren.mobile.impl.UrlAction
import com.sydaren.mobile.impl.VideoIdInfoApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The IQP identification page: its loading state, which links stay on the page, and the
 * identification's status, polled while the page is shown until it is known.
 */
class IqpViewModel(private val api: VideoIdInfoApi) : ViewModel() {
    val loading = ObservableBoolean()
    private var page: IqpWebPageViewModel? = null
    private var host: VideoWebIQPFragment.HostCallbacks? = null

    fun init(page: IqpWebPageViewModel) {
        this.page = page
    }

    fun init(host: VideoWebIQPFragment.HostCallbacks?) {
        this.host = host
    }

    /** Links to the page's own host load in the page; any other opens outside the app. */
    fun resolveUrl(url: String): UrlAction {
        val home = Uri.parse(page?.address.orEmpty()).host
        return if (home == null || home.equals(Uri.parse(url).host, ignoreCase = true)) UrlAction.DEFAULT else UrlAction.OPEN_EXTERNALLY
    }

    /**
     * After a minute, asks for the status every 5 s: a final or received result ends the
     * identification as done, an unknown status closes the page; a failed request asks again.
     */
    fun getIqpUrlTokens() {
        val videoId = page?.videoId ?: return
        viewModelScope.launch {
            delay(60_000L)
            while (true) {
                when (runCatching { api.getVideoInfo(videoId).status }.getOrNull()) {
                    null, LTVIDEnumVideoIdStatus.ID_IN_PROGRESS.value -> delay(5_000L)
                    LTVIDEnumVideoIdStatus.FINAL_RESULT.value, LTVIDEnumVideoIdStatus.REALTIME_RECEIVED.value -> {
                        host?.onRetryRequested()
                        return@launch
                    }
                    else -> {
                        host?.onCloseRequested()
                        return@launch
                    }
                }
            }
        }
    }
}
