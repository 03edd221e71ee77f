/*
 * Lists the trust providers as an enum whose string value is the JSON form, with Moshi reading
 * names through @Json and the companion converting values both ways. encode and toString give the
 * stored value. decode compares lowercased text, so it accepts any casing and returns null for
 * null or unknown input.
 */
package com.sydaren.mobile.api.generated.models.videoid

import com.squareup.moshi.JsonClass
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.squareup.moshi.Json
import java.util.Locale

@JsonClass(generateAdapter = false)
enum class LTVIDEnumTrustProvider(@NotNull val value: String) {

    @Json(name = "UNKNOWN") UNKNOWN("UNKNOWN"),
    @Json(name = "IDNOW") IDNOW("IDNOW"),
    @Json(name = "IQP") IQP("IQP"),
    @Json(name = "MOCK_IQP") MOCK_IQP("MOCK_IQP"),
    @Json(name = "MOCK_IDNOW") MOCK_IDNOW("MOCK_IDNOW"),
    /**
     * The value "Ubble" is mixed case, unlike the constant name, so encode gives "Ubble", while
     * decode("UBBLE") still returns UBBLE.
     */
    @Json(name = "Ubble") UBBLE("Ubble");

    @NotNull
    override fun toString(): String {
        return value
    }


	companion object {
		/**
		 * Any input that is not this enum, null included, gives null rather than an exception.
		 */
		fun encode(data: Any?): String? {
			return if (data is LTVIDEnumTrustProvider) data.toString()
			else null
		}

		// Matches the same instance or, ignoring case, the serialized value.
		fun decode(@Nullable data: Any?): LTVIDEnumTrustProvider? {
			data?.let {
				val ltVIDEnumTrustProvider = data.toString().lowercase(Locale.ROOT)

				LTVIDEnumTrustProvider.values().let { values ->
					values.forEach {
						if (data === it) return it
						// Example: decode("mock_iqp") matches "MOCK_IQP" lowercased and returns
						// MOCK_IQP.
						if (ltVIDEnumTrustProvider == it.toString().lowercase(Locale.ROOT)) return it
					}
				}
			}
			// Reached only for null input or when no constant matched.
			return null
		}
	}

}
