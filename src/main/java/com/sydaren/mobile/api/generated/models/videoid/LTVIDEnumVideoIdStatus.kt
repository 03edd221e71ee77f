/*
 * Lists the states of a video identification as an enum whose string value is the JSON form, with
 * Moshi mapping names through @Json. The companion turns values into text and back: encode gives
 * the stored value, and decode matches an instance or its value in any casing. It returns null for
 * anything unrecognised. Each constant's value equals its name, so toString and name agree here.
 */
package com.sydaren.mobile.api.generated.models.videoid

import com.squareup.moshi.JsonClass
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.squareup.moshi.Json
import java.util.Locale

@JsonClass(generateAdapter = false)
enum class LTVIDEnumVideoIdStatus(@NotNull val value: String) {

    @Json(name = "NEW") NEW("NEW"),
    @Json(name = "ID_IN_PROGRESS") ID_IN_PROGRESS("ID_IN_PROGRESS"),
    @Json(name = "FINAL_RESULT") FINAL_RESULT("FINAL_RESULT"),
    @Json(name = "REALTIME_RECEIVED") REALTIME_RECEIVED("REALTIME_RECEIVED"),
    @Json(name = "ID_ABORTED") ID_ABORTED("ID_ABORTED"),
    @Json(name = "ID_CANCELED") ID_CANCELED("ID_CANCELED"),
    @Json(name = "SP_CANCELED") SP_CANCELED("SP_CANCELED"),
    @Json(name = "TECHNICAL_FAILURE") TECHNICAL_FAILURE("TECHNICAL_FAILURE");

    @NotNull
    override fun toString(): String {
        return value
    }


	companion object {
		/**
		 * Returns null for null or for any object that is not this enum.
		 */
		fun encode(data: Any?): String? {
			return if (data is LTVIDEnumVideoIdStatus) data.toString()
			else null
		}

		// Matches the same instance or, ignoring case, the serialized value.
		fun decode(@Nullable data: Any?): LTVIDEnumVideoIdStatus? {
			data?.let {
				val ltVIDEnumVideoIdStatus = data.toString().lowercase(Locale.ROOT)

				LTVIDEnumVideoIdStatus.values().let { values ->
					values.forEach {
						// The identity check runs before the string compare, so a constant passed
						// in is returned at once.
						if (data === it) return it
						// Example: decode("Final_Result") lowercases to "final_result" and returns
						// FINAL_RESULT.
						if (ltVIDEnumVideoIdStatus == it.toString().lowercase(Locale.ROOT)) return it
					}
				}
			}
			return null
		}
	}

}
