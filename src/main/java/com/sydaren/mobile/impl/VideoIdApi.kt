package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse
import java.io.IOException

/** The info call of the video identification, its failures as results. */
class VideoIdApi(private val api: VideoIdInfoApi) {
    suspend fun fetchVideoInfo(videoId: String): ApiResult<LTVIDVideoInfoDataResponse, Nothing> = try {
        ApiResult.Success(api.getVideoInfo(videoId))
    } catch (e: IOException) {
        ApiResult.NoConnection
    } catch (e: Exception) {
        ApiResult.Error.Unspecified
    }
}
