/*
 * Models an API error with a required code and an optional message, read from JSON through the
 * @Json names. It can be passed between Android components as a Parcelable. The fields are written
 * and read in the same order: code first, then message.
 */
package com.sydaren.mobile.api.generated.models.videoid

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.squareup.moshi.Json

@ApiModel
data class LTVIDError(
    @Json(name = "error_code") @NotNull val errorCode: String,
    @Json(name = "message") @Nullable val message: String? = null
) : Parcelable  {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(@NotNull dest: Parcel, flags: Int) {
		dest.writeString(errorCode)
		dest.writeString(message)
	}

	companion object {
		@JvmField
		@NotNull
		val CREATOR: Parcelable.Creator<LTVIDError> = object : Parcelable.Creator<LTVIDError> {
			// The !! throws if the parcel held a null code, while message may come back as null.
			override fun createFromParcel(parcel: Parcel): LTVIDError? = LTVIDError(parcel.readString()!!, parcel.readString())
			override fun newArray(size: Int): Array<LTVIDError?> = arrayOfNulls(size)
		}
	}
	
}
