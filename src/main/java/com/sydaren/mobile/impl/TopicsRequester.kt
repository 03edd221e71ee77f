package com.sydaren.mobile.impl

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Requests the device topics through Android's [TopicsManager].
 *
 * @property mTopicsManager the platform topics manager the requests are delegated to.
 */
@ApiRequirements.Container
@ListenerMarker
@SuppressLint("NewApi")
open class TopicsRequester(private val mTopicsManager: TopicsManager) : RequestHandler() {

    /**
     * Converts the request to a platform request, fetches the topics and
     * converts the platform response back.
     * @param request the topics request.
     * @return the topics response.
     */
    @PlatformCall
    @RequiresApiMarker
    override suspend fun handleRequest(request: TopicsRequest) : TopicsResponse =
        toResponse(callTopicsManager(toRequest(request)))

    /**
     * Converts a topics request to an Android topics request.
     * @param request the topics request.
     * @return the converted topics request.
     */
    open fun toRequest(request: TopicsRequest) : GetTopicsRequest = TopicsRequestConverter.toPlatformRequest(request)

    /**
     * Converts an Android topics response to a topics response.
     * @param response the Android topics response.
     * @return the converted topics response.
     */
    open fun toResponse(response: GetTopicsResponse) : TopicsResponse = TopicsResponseConverter.fromPlatformResponse(response)

    /**
     * Calls the Android topics manager.
     * @param request the Android topics request.
     * @return the Android topics response.
     */
    suspend fun callTopicsManager(request: GetTopicsRequest) : GetTopicsResponse = suspendCancellableCoroutine { continuation ->
        mTopicsManager.getTopics(request, Runnable::run, continuation.asOutcomeReceiver())
    }
}
