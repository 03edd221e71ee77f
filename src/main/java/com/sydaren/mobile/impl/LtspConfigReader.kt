package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse

/**
 * Reader for retrieving a [LTSPConfigurationResponse] from a [Bundle].
 */
object LtspConfigReader : (Bundle, String) -> LTSPConfigurationResponse? {
    /**
     * Abstracts the retrieval of a nullable argument from a bundle.
     *
     * @param bundle the [Bundle] from which to retrieve the argument.
     * @param key the key of the value within the bundle.
     * @return the argument cast to its type, or null if the value does not exist in the bundle or has
     * another type.
     */
    override fun invoke(bundle: Bundle, key: String): LTSPConfigurationResponse? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Returns null when the key is absent or holds a different class.
            bundle.getParcelable(key, LTSPConfigurationResponse::class.java)
        } else {
            // Below API 33, the safe cast turns a value of another type into null.
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(key) as? LTSPConfigurationResponse
        }
    }
}
