package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.SydaRenMobile.R
import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse

/** The steps of the native remote identification (navigation graph remote_id_navigation). */
object VideoIdNavigation {
    private class Step(override val actionId: Int, override val arguments: Bundle) : NavDirections

    /** The result screen; [message] (a string resource) replaces the default message. */
    @JvmStatic
    fun create(success: Boolean, message: Int?): NavDirections = Step(
        R.id.action_to_video_id_status,
        bundleOf(
            "title" to if (success) R.string.remote_id_status_success_title else R.string.remote_id_status_failure_title,
            "message" to (message ?: if (success) R.string.remote_id_status_success_message else R.string.remote_id_status_failure_message),
        ),
    )

    /** The consents of an identification that is still to be made. */
    @JvmStatic
    fun forVideoId(videoId: String, response: LTVIDVideoInfoDataResponse): NavDirections =
        Step(R.id.action_to_video_id_consents, ConsentsState(videoId, response).toBundle())

    /** The identification page of the IQP provider. */
    @JvmStatic
    fun toWebIqp(response: LTVIDVideoInfoDataResponse, videoId: String): NavDirections =
        Step(R.id.action_to_video_web_iqp, IqpWebPageViewModel(videoId, response.verificationUrl.orEmpty()).toBundle())
}

/** The help of the remote identification. */
object FaqNavigation {
    @JvmStatic
    fun create(): NavDirections = ActionOnlyNavDirections(R.id.action_to_help)
}
