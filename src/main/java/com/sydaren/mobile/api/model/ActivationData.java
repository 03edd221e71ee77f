/*
 * Holds one activation record of two required strings and two optional integers. Gson fills it
 * from the JSON keys in the annotations, and Android can carry it between components as a
 * Parcelable. writeToParcel and ActivationDataCreator must agree on the field order and on how the
 * optional integers are flagged. equals, hashCode and toString all cover the same four fields.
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

/**
 * ActivationData
 */
@Metadata
@KeepMembers
@DataModelMarker
@SuppressLint("ParcelCreator")
public final class ActivationData implements Parcelable, Serializable {

	@Nullable
	@SerializedName("slot")
	private Integer    slot;

	@NonNull
	@SerializedName("hash")
	private String     hash;

	@Nullable
	@SerializedName("slotId")
	private Integer    slotId;

	/**
	 * Filled from the JSON key orderNumber, so renaming this field leaves the wire format
	 * unchanged but changing the annotation does not.
	 */
	@NonNull
	@SerializedName("orderNumber")
	private String     user;

	/**
	 * A null user or hash throws before any field is set; slot and slotId may be null.
	 */
	public ActivationData(@NonNull final String user, @NonNull final String hash, @Nullable final Integer slot, @Nullable final Integer slotId) {
		Intrinsics.checkNotNullParameter(user, StringDecoder.decode(12234));
		Intrinsics.checkNotNullParameter(hash, StringDecoder.decode(12235));
		this.user = user;
		this.hash = hash;
		this.slot = slot;
		this.slotId = slotId;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull final Parcel dest, final int flags) {
		Intrinsics.checkNotNullParameter(dest, StringDecoder.decode(12241));
		dest.writeString(user);
		dest.writeString(hash);
		// Each optional integer is written as a presence int, followed by the value only when
		// present. Slot 3 becomes the ints 1, 3, while a null slot becomes the single int 0.
		if (slot != null) {
			dest.writeInt(1);
			dest.writeInt(slot);
		} else {
			dest.writeInt(0);
		}
		if (slotId != null) {
			dest.writeInt(1);
			dest.writeInt(slotId);
		} else {
			dest.writeInt(0);
		}
	}

	public static final Parcelable.Creator<ActivationData> CREATOR = new ActivationDataCreator();

	@Override
	@NonNull
	public String toString() {
		return StringDecoder.decode(12236) +
				user + StringDecoder.decode(12237) +
				hash + StringDecoder.decode(12238) +
				slot + StringDecoder.decode(12239) +
				slotId + StringDecoder.decode(12240);
	}

	@Override
	public int hashCode() {
		// Folds the four fields together with the 31-multiplier scheme, using the same fields as
		// equals so that equal objects hash alike.
		int result = user != null ? user.hashCode() : 0;
		result = 31 * result + (hash != null ? hash.hashCode() : 0);
		result = 31 * result + (slot != null ? slot.hashCode() : 0);
		result = 31 * result + (slotId != null ? slotId.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(@Nullable final Object o) {
		if (this != o) {
			if (!(o instanceof ActivationData)) {
				return false;
			} else {
				final ActivationData that = (ActivationData) o;
				return Intrinsics.areEqual(this.user, that.user) && Intrinsics.areEqual(this.hash, that.hash) &&
						Intrinsics.areEqual(this.slot, that.slot) && Intrinsics.areEqual(this.slotId, that.slotId);
			}
		} else {
			return true;
		}
	}

	@Metadata
	public static final class ActivationDataCreator implements Parcelable.Creator<ActivationData> {

		@Override
		@NonNull
		public final ActivationData createFromParcel(@NonNull final Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(35805));
			// Java evaluates arguments left to right, so the reads follow writeToParcel's order:
			// user, hash, then each flag and, only for a non-zero flag, its value.
			return new ActivationData(parcel.readString(), parcel.readString(),
					parcel.readInt() != 0 ? parcel.readInt() : null, parcel.readInt() != 0 ? parcel.readInt() : null);
		}

		@Override
		@NonNull
		public final ActivationData[] newArray(int size) {
			return new ActivationData[size];
		}
	}
}
