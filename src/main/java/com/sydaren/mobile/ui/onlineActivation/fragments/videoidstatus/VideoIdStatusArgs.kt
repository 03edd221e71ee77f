package com.sydaren.mobile.ui.onlineActivation.fragments.videoidstatus

import android.os.Bundle

/** The arguments of the remote identification result: string resources of its title and message. */
data class VideoIdStatusArgs(val title: Int, val message: Int) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = VideoIdStatusArgs(bundle.getInt("title"), bundle.getInt("message"))
    }
}
