/*
 * Carries the consents screen's arguments in a Bundle; toBundle and fromBundle must use the same
 * keys, "videoId" and "info".
 */
package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.navigation.NavArgs
import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse

/** The arguments of the consents screen: the identification and its info. */
data class ConsentsState(val videoId: String?, val info: LTVIDVideoInfoDataResponse) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("videoId", videoId)
        putParcelable("info", info)
    }

    companion object {
        /**
         * A bundle without "info" throws on the !! assertion, while a missing "videoId" reads back
         * as null.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = ConsentsState(bundle.getString("videoId"), bundle.getParcelable("info")!!)
    }
}
