/*
 * Holds three long values read by Gson from the JSON keys DP780, DPGO6 and DPM, of which only DPM
 * has a getter, and carries them between Android components as a Parcelable. writeToParcel writes
 * the three longs in declaration order, and DeviceMaxSlotCreator reads them back in that order
 * into the constructor. equals, hashCode and toString all cover the three values.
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
public final class DeviceMaxSlot implements Parcelable, Serializable {

	@SerializedName("DP780")
	private final long DP780;

	@SerializedName("DPGO6")
	private final long DPGO6;

	@SerializedName("DPM")
	private final long DPM;

	public final long getDPM() {
		return DPM;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(5986));
		parcel.writeLong(DP780);
		parcel.writeLong(DPGO6);
		parcel.writeLong(DPM);
	}

	public DeviceMaxSlot(long DP780, long DPGO6, long DPM) {
		this.DP780 = DP780;
		this.DPGO6 = DPGO6;
		this.DPM = DPM;
	}

	public static final Parcelable.Creator<DeviceMaxSlot> CREATOR = new DeviceMaxSlotCreator();

	@Override
	public int hashCode() {
		// Long.hashCode folds the high and low 32 bits together. With all three values 1, the
		// result is 1, then 31 * 1 + 1 = 32, then 31 * 32 + 1 = 993.
		int result = Long.hashCode(DP780);
		result = 31 * result + Long.hashCode(DPGO6);
		result = 31 * result + Long.hashCode(DPM);
		return result;
	}

	@Override
	@NonNull
	public String toString() {
		return StringDecoder.decode(5982) +
				DP780 + StringDecoder.decode(5983) +
				DPGO6 + StringDecoder.decode(5984) +
				DPM + StringDecoder.decode(5985);
	}

	@Override
	public boolean equals(@Nullable final Object o) {
		if (this != o) {
			if (!(o instanceof DeviceMaxSlot)) {
				return false;
			} else {
				final DeviceMaxSlot that = (DeviceMaxSlot) o;
				// Compares the primitive longs directly with ==, so no null handling is needed.
				return this.DP780 == that.DP780 && this.DPGO6 == that.DPGO6 && this.DPM == that.DPM;
			}
		} else {
			return true;
		}
	}

	@Metadata
	public static final class DeviceMaxSlotCreator implements Parcelable.Creator<DeviceMaxSlot> {

		@Override
		@NonNull
		public final DeviceMaxSlot createFromParcel(@NonNull Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(32786));
			// The three readLong calls run left to right, filling DP780, DPGO6 and DPM in the
			// order writeToParcel wrote them.
			return new DeviceMaxSlot(parcel.readLong(), parcel.readLong(), parcel.readLong());
		}

		@Override
		@NonNull
		public final DeviceMaxSlot[] newArray(int size) {
			return new DeviceMaxSlot[size];
		}
	}
}
