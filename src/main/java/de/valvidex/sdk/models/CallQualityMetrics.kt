/*
 * Wraps one user's call quality metrics, defaulting to zero-quality video and audio streams.
 */
package de.valvidex.sdk.models

data class CallQualityMetrics(
    val user: CallUserQualityMetrics = CallUserQualityMetrics()
)
