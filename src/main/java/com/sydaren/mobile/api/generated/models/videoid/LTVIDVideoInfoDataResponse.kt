/*
 * Holds a video-identification response: who created it, consent flag, status text and optional
 * ident, provider, language and verification URL fields. Moshi fills it from the JSON names, and
 * it travels through Android parcels. writeToParcel and CREATOR must keep the same field order and
 * types, because the parcel stores no field names. A mismatch would shift every later value.
 */
package com.sydaren.mobile.api.generated.models.videoid

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.squareup.moshi.Json

@ApiModel
data class LTVIDVideoInfoDataResponse(
    @Json(name = "createdBy") @NotNull val createdBy: String,
    @Json(name = "hasConsents") val hasConsents: Boolean,
    @Json(name = "status") @NotNull val status: String,
    @Json(name = "identId") @Nullable val identId: String? = null,
    @Json(name = "trustProviderId") @Nullable val trustProviderId: String? = null,
    @Json(name = "preferredLang") @Nullable val preferredLang: String? = null,
    @Json(name = "verificationUrl") @Nullable val verificationUrl: String? = null
) : Parcelable  {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(@NotNull dest: Parcel, flags: Int) {
		dest.writeString(createdBy)
		// Parcel has no boolean write here, so the flag goes out as 1 or 0 and any non-zero int
		// reads back as true.
		dest.writeInt(if (hasConsents) 1 else 0)
		dest.writeString(status)
		// The nullable strings go through writeString, which records null, so readString gives
		// null back for them.
		dest.writeString(identId)
		dest.writeString(trustProviderId)
		dest.writeString(preferredLang)
		dest.writeString(verificationUrl)
	}

	companion object {
		@JvmField
		@NotNull
		val CREATOR: Parcelable.Creator<LTVIDVideoInfoDataResponse> = object : Parcelable.Creator<LTVIDVideoInfoDataResponse> {
			// The read order mirrors the writes: createdBy, flag, status, then the four optional
			// strings. The !! on createdBy and status throws if either was written as null.
			override fun createFromParcel(parcel: Parcel): LTVIDVideoInfoDataResponse? = LTVIDVideoInfoDataResponse(parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
			override fun newArray(size: Int): Array<LTVIDVideoInfoDataResponse?> = arrayOfNulls(size)
		}
	}
	
}
