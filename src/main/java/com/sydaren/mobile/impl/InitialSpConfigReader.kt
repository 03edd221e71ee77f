/*
 * Reads an LTSPConfigurationResponse parcelable from a Bundle by key. It uses the typed lookup on
 * API 33 and above, and the deprecated untyped one below that.
 */
package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse

internal object InitialSpConfigReader :
    (Bundle, String) -> LTSPConfigurationResponse? {
    override fun invoke(
        receiver: Bundle,
        key: String
    ): LTSPConfigurationResponse? {
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            receiver.getParcelable(key, LTSPConfigurationResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            receiver.getParcelable<Parcelable>(key)
        }
        // The safe cast turns a missing key, or a parcelable of another type, into null.
        return result as? LTSPConfigurationResponse
    }
}
