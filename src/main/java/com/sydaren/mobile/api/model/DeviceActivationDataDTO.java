/*
 * Pairs a MultiDeviceActivationData with an identification code, read by Gson from the keys
 * multiDeviceActivationData and identificationCode, and lets Android carry the pair as a
 * Parcelable. The nested object is written straight into the same parcel ahead of the code.
 * DeviceActivationDataDTOCreator reads it back through MultiDeviceActivationData.CREATOR before
 * reading the string, so both sides rely on that class writing and reading the same sequence.
 * equals, hashCode and toString each include the nested object and the code.
 */
package com.sydaren.mobile.api.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sydaren.mobile.impl.DataModelMarker;
import kotlin.jvm.internal.Intrinsics;
import com.sydaren.mobile.impl.KeepMembers;
import com.sydaren.mobile.impl.Metadata;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;

import java.io.Serializable;

import strings.StringDecoder;

@Metadata
@KeepMembers
@DataModelMarker
@SuppressLint("ParcelCreator")
public final class DeviceActivationDataDTO implements Parcelable, Serializable {

	@NonNull
	@SerializedName("multiDeviceActivationData")
	private final MultiDeviceActivationData data;

	@NonNull
	@SerializedName("identificationCode")
	private final String identificationCode;

	@NonNull
	public final MultiDeviceActivationData getData() {
		return this.data;
	}

	@NonNull
	public final String getIdentificationCode() {
		return this.identificationCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(17953));
		// Calling writeToParcel directly writes no class name, so the reader must already know the
		// type. The string after it is found only if the nested data consumes exactly what it
		// wrote.
		this.data.writeToParcel(parcel, 0);
		parcel.writeString(this.identificationCode);
	}

	public DeviceActivationDataDTO(@NonNull MultiDeviceActivationData data, @NonNull String identificationCode) {
		// Both arguments must be non-null; the checks throw before either field is assigned.
		Intrinsics.checkNotNullParameter(data, StringDecoder.decode(17948));
		Intrinsics.checkNotNullParameter(identificationCode, StringDecoder.decode(17949));
		this.data = data;
		this.identificationCode = identificationCode;
	}

	public static final Creator<DeviceActivationDataDTO> CREATOR = new DeviceActivationDataDTOCreator();

	@Metadata
	public static final class DeviceActivationDataDTOCreator implements Parcelable.Creator<DeviceActivationDataDTO> {

		@Override
		@NonNull
		public final DeviceActivationDataDTO createFromParcel(@NonNull Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(26935));
			// The reading order must stay nested data first, then the string, matching the order
			// writeToParcel used.
			MultiDeviceActivationData data = MultiDeviceActivationData.CREATOR.createFromParcel(parcel);
			String identificationCode = parcel.readString();
			return new DeviceActivationDataDTO(data, identificationCode);
		}

		@Override
		@NonNull
		public final DeviceActivationDataDTO[] newArray(int size) {
			return new DeviceActivationDataDTO[size];
		}
	}

	@Override
	public int hashCode() {
		int result = data != null ? data.hashCode() : 0;
		result = 31 * result + (identificationCode != null ? identificationCode.hashCode() : 0);
		return result;
	}

	@Override
	@NonNull
	public String toString() {
		return StringDecoder.decode(17950) +
				data + StringDecoder.decode(17951) +
				identificationCode + StringDecoder.decode(17952);
	}

	@Override
	public boolean equals(@Nullable final Object o) {
		if (this != o) {
			if (!(o instanceof DeviceActivationDataDTO)) {
				return false;
			} else {
				final DeviceActivationDataDTO that = (DeviceActivationDataDTO) o;
				// Equality of the nested data is delegated to MultiDeviceActivationData's own
				// equals.
				return Intrinsics.areEqual(this.data, that.data) && Intrinsics.areEqual(this.identificationCode, that.identificationCode);
			}
		} else {
			return true;
		}
	}
}
