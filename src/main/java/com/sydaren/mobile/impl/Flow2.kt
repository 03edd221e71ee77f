package com.sydaren.mobile.impl

/** The analytics screens of the native remote identification (RemoteIdentificationActivity). */
class Flow2(private val name: String) {
    fun create() = ScreenId(name)

    companion object Factory {
        /** The result screen. */
        @JvmField val DEFAULT = Flow2("lt_on_act_s_remote_id_status")

        @JvmStatic fun startRemoteId() = ScreenId("lt_on_act_s_remote_id_start")

        @JvmStatic fun videoId() = ScreenId("lt_on_act_s_remote_id_video_id")

        /** The consents screen. */
        fun create() = ScreenId("lt_on_act_s_remote_id_consents")
    }
}
