package com.sydaren.mobile.impl

/** The analytics name of one screen. */
data class ScreenId(val name: String) {
    companion object {
        @JvmField val DEVICE_NAME = ScreenId("lt_on_act_s_device_name")
    }
}
