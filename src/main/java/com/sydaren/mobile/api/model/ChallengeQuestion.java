/*
 * Holds one question, a numeric id and its label text, filled by Gson from the keys id and label
 * and carried between Android components as a Parcelable. writeToParcel writes the id and then the
 * text, and ChallengeQuestionCreator reads them back in that order. equals and hashCode both use
 * the same two fields.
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
public final class ChallengeQuestion implements Parcelable, Serializable {

	@SerializedName("id")
	private       int    id;

	/**
	 * Read from the JSON key label; the constructor rejects a null text by throwing before either
	 * field is set.
	 */
	@NonNull
	@SerializedName("label")
	private       String text;

	public final int getId() {
		return this.id;
	}

	@NonNull
	public final String getText() {
		return this.text;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( @NonNull Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(2915));
		parcel.writeInt(this.id);
		parcel.writeString(this.text);
	}

	public ChallengeQuestion(int id, @NonNull String text) {
		Intrinsics.checkNotNullParameter(text, StringDecoder.decode(2911));
		this.id = id;
		this.text = text;
	}

	public static final Parcelable.Creator<ChallengeQuestion> CREATOR = new ChallengeQuestionCreator();

	@Metadata
	public static final class ChallengeQuestionCreator implements Parcelable.Creator<ChallengeQuestion> {

		@Override
		@NonNull
		public final ChallengeQuestion createFromParcel( @NonNull Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(4565));
			// Arguments are evaluated left to right, so readInt takes the id before readString
			// takes the text, matching writeToParcel.
			return new ChallengeQuestion(parcel.readInt(), parcel.readString());
		}

		@Override
		@NonNull
		public final ChallengeQuestion[] newArray(int size) {
			return new ChallengeQuestion[size];
		}
	}

	@Override
	public int hashCode() {
		// Starts from the id itself and then folds in the text hash: id 2 with a text hash of h
		// gives 62 + h.
		int result = id;
		result = 31 * result + (text != null ? text.hashCode() : 0);
		return result;
	}

	@Override
	@NonNull
	public String toString() {
		return StringDecoder.decode(2912) +
				id + StringDecoder.decode(2913) +
				text + StringDecoder.decode(2914);
	}

	@Override
	public boolean equals(@Nullable final Object o) {
		if (this != o) {
			if (!(o instanceof ChallengeQuestion)) {
				return false;
			} else {
				final ChallengeQuestion that = (ChallengeQuestion) o;
				// ids compare by value and texts through Intrinsics.areEqual, which also treats
				// two nulls as equal.
				return this.id == that.id && Intrinsics.areEqual(this.text, that.text);
			}
		} else {
			return true;
		}
	}
}
