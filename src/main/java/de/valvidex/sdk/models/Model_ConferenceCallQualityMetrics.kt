/*
 * Nests call quality metrics under a callQuality field, with a zero-quality default.
 */
package de.valvidex.sdk.models

data class Model_ConferenceCallQualityMetrics(
    val callQuality: CallQualityMetrics = CallQualityMetrics()
)
