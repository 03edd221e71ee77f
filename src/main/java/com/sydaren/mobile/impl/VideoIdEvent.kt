package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse

/** What the video-identification screens do next. */
sealed class VideoIdEvent : SessionItem() {
    /** Load the identification page at [url], relative to the identification host. */
    data class Open(val url: String) : VideoIdEvent()

    /** The identification of the web flow is known: hand [result] to the host. */
    data class Completed(val result: LTVIDVideoInfoDataResponse) : VideoIdEvent()

    data class Message(val message: String) : VideoIdEvent()

    data class VideoInfoReceived(val videoId: String, val response: LTVIDVideoInfoDataResponse) : VideoIdEvent()

    data class Success(val videoId: String, val info: LTVIDVideoInfoDataResponse) : VideoIdEvent()

    data class Error(val error: LTError) : VideoIdEvent()
}

/** What the identification web view does with a link. */
enum class NavigationDecision { HANDLE_DEFAULT, STOP, OPEN_EXTERNALLY }

/** What the web view client does with a link: load it, drop it, or hand it to the browser. */
enum class UrlAction { DEFAULT, BLOCK, OPEN_EXTERNALLY }
