/*
 * Pairs video and audio stream quality for one user, each defaulting to quality zero.
 */
package de.valvidex.sdk.models

data class CallUserQualityMetrics(
    val video: CallStreamQuality = CallStreamQuality(),
    val audio: CallStreamQuality = CallStreamQuality()
)
