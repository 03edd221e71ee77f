package com.sydaren.mobile.impl

/** The analytics events of the steps of the native remote identification. */
class FlowStep(private val name: String) {
    fun started() = AnalyticsEvent("${name}_started")

    fun done() = AnalyticsEvent("${name}_done")

    fun failed() = AnalyticsEvent("${name}_failed")

    fun status() = AnalyticsEvent("${name}_status")

    companion object Factory {
        /** The identification itself (IDnow SDK or IQP web page). */
        @JvmField val REMOTE_ID = FlowStep("lt_on_act_remote_id")

        @JvmStatic fun startRemoteId() = AnalyticsEvent("lt_on_act_remote_id_start")

        @JvmStatic fun videoId() = AnalyticsEvent("lt_on_act_remote_id_video_id")

        /** The consents step. */
        @JvmStatic fun create() = AnalyticsEvent("lt_on_act_remote_id_consents")
    }
}
