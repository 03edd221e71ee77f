/*
 * Adapts the Android Topics API to TopicsRequester. The platform TopicsManager is obtained from
 * the given context, and each TopicsRequest is converted into a GetTopicsRequest by
 * TopicsRequestConverter.
 */
package com.sydaren.mobile.impl

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint
import android.content.Context

@SdkExtensionMarker
@ApiLevelMarker
@SuppressLint("NewApi", "ClassVerificationFailure")
internal class TopicsClient(
    context: Context
) : TopicsRequester(TopicsManager.get(context)) {

    override fun toRequest(request: TopicsRequest): GetTopicsRequest
            = TopicsRequestConverter.convert(request)
}
