/*
 * Models a challenge value as one of four subtypes of an abstract base: an SMS challenge, an email
 * challenge, and two data-less singletons. The SMS and email types are Gson-filled objects that
 * write themselves to Android Parcels, and a nested creator reads the same sequence back.
 * SmsChallenge resolves its optional mode string to an SMSMode through the enum's companion
 * lookup, falling back to OTP. That mode sets the default expiry when no minutes were sent, and
 * getRemainingSeconds counts down from dateSent, which callers may set after construction.
 */
package com.sydaren.mobile.api.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sydaren.mobile.impl.DataModelMarker;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.sydaren.mobile.impl.KeepMembers;
import com.sydaren.mobile.impl.Metadata;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;

import java.util.Date;

import strings.StringDecoder;

/**
 * Challenge
 */
@Metadata
@DataModelMarker
public abstract class Challenge {

	/**
	 * SmsChallenge
	 */
	@Metadata
	@KeepMembers
	@DataModelMarker
	@SuppressLint("ParcelCreator")
	public static final class SmsChallenge extends Challenge implements Parcelable {
		/**
		 * Read from the JSON key lastThreeDigitsOfPhoneNumber; the constructor rejects null.
		 */
		@NonNull
		@SerializedName("lastThreeDigitsOfPhoneNumber")
		private final String lastThreeDigits;

		/**
		 * Raw mode text as received. It is resolved only in getMode, so an unknown value is kept
		 * and still parcelled as is.
		 */
		@Nullable
		@SerializedName("mode")
		private final String mode;

		@Nullable
		@SerializedName("dateSent")
		private Date dateSent;

		@Nullable
		@SerializedName("timeFrameInMinutes")
		private final Integer timeFrameInMinutes;

		/**
		 * Used when timeFrameInMinutes is null: 20 seconds when the resolved mode is OTP, and 1200
		 * for any other mode, which in SMSMode is only LINK.
		 */
		public final int getDefaultTimeFrameInSeconds() {
			return this.getMode() == SMSMode.OTP ? 20 : 1200;
		}

		@NonNull
		public final String getLastThreeDigits() {
			return this.lastThreeDigits;
		}

		public final int getTimeFrameInSeconds() {
			Integer minutes = this.timeFrameInMinutes;
			// Minutes from the server override the mode default; for example, 5 minutes gives 300
			// seconds.
			return minutes != null ? minutes * 60 : this.getDefaultTimeFrameInSeconds();
		}

		// Seconds left until the challenge sent at dateSent (or now, if unknown) expires.
		public final int getRemainingSeconds() {
			Integer minutes = this.timeFrameInMinutes;
			int timeFrameInSeconds = minutes != null ? minutes * 60 : this.getDefaultTimeFrameInSeconds();
			Date sent = this.dateSent;
			Date dateSentDate = sent != null ? sent : new Date();

			// Both times are cut to whole epoch seconds before subtracting. Sent at 1000 s with a
			// 300 s frame and now at 1250 s gives 50, and the result turns negative once the frame
			// has passed. With dateSent null the start is a fresh Date, so the result is about the
			// full frame.
			return (int) ((dateSentDate.getTime() / 1000)
				+ (long) timeFrameInSeconds
					- (new Date().getTime() / 1000));
		}

		@NonNull
		public final SMSMode getMode() {
			SMSMode.SmsModeCompanion companion = SMSMode.Companion;
			String key = this.mode;
			// A null mode is replaced by a fixed key from StringDecoder before the lookup.
			if (key == null) {
				key = StringDecoder.decode(5139);
			}

			SMSMode smsMode = companion.fromKey(key);
			// Any key that matches no SMSMode, including one differing only in case, ends up as
			// the default OTP, so this method never returns null.
			if (smsMode == null) {
				smsMode = companion.getDefault();
			}

			return smsMode;
		}

		@Nullable
		public final Integer getTimeFrameInMinutes() {
			return this.timeFrameInMinutes;
		}

		public final void setDateSent(@Nullable Date dateSent) {
			this.dateSent = dateSent;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(@NonNull Parcel out, int flags) {
			Intrinsics.checkNotNullParameter(out, StringDecoder.decode(5145));
			out.writeString(this.lastThreeDigits);
			out.writeString(this.mode);
			if (this.timeFrameInMinutes != null) {
				out.writeInt(1);
				out.writeInt(this.timeFrameInMinutes);
			} else {
				out.writeInt(0);
			}

			// dateSent goes last as a Serializable, which also carries null; the creator reads the
			// four parts in this same order.
			out.writeSerializable(this.dateSent);
		}

		/**
		 * Calls the marker overload of the base constructor, which only delegates to the
		 * no-argument one; only lastThreeDigits is checked for null.
		 */
		public SmsChallenge(@NonNull String lastThreeDigits, @Nullable String mode, @Nullable Integer timeFrameInMinutes, @Nullable Date dateSent) {
			super((DefaultConstructorMarker) null);
			Intrinsics.checkNotNullParameter(lastThreeDigits, StringDecoder.decode(5138));
			this.lastThreeDigits = lastThreeDigits;
			this.mode = mode;
			this.timeFrameInMinutes = timeFrameInMinutes;
			this.dateSent = dateSent;
		}

		public static final Creator<SmsChallenge> CREATOR = new SMSChallengeCreator();

		@Metadata
		public static final class SMSChallengeCreator implements Creator<SmsChallenge> {
			@Override
			@NonNull
			public final SmsChallenge createFromParcel(@NonNull Parcel parcel) {
				Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(12955));
				String lastThreeDigits = parcel.readString();
				String mode = parcel.readString();
				// Reads the flag and then, only for a non-zero flag, the value, mirroring
				// writeToParcel.
				Integer timeFrameInMinutes = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
				Date dateSent = (Date) parcel.readSerializable();
				return new SmsChallenge(lastThreeDigits, mode, timeFrameInMinutes, dateSent);
			}

			@Override
			@NonNull
			public final SmsChallenge[] newArray(int size) {
				return new SmsChallenge[size];
			}
		}

		/**
		 * Includes the mutable dateSent, so setDateSent changes the results of hashCode and
		 * equals. An instance held in a hash-based collection should not have it changed.
		 */
		@Override
		public int hashCode() {
			int result = lastThreeDigits != null ? lastThreeDigits.hashCode() : 0;
			result = 31 * result + (mode != null ? mode.hashCode() : 0);
			result = 31 * result + (timeFrameInMinutes != null ? timeFrameInMinutes.hashCode() : 0);
			result = 31 * result + (dateSent != null ? dateSent.hashCode() : 0);
			return result;
		}

		@Override
		@NonNull
		public String toString() {
			return StringDecoder.decode(5140) +
					lastThreeDigits + StringDecoder.decode(5141) +
					mode + StringDecoder.decode(5142) +
					timeFrameInMinutes + StringDecoder.decode(5143) +
					dateSent + StringDecoder.decode(5144);
		}

		@Override
		public boolean equals(@Nullable final Object o) {
			if (this != o) {
				if (!(o instanceof SmsChallenge)) {
					return false;
				} else {
					final SmsChallenge that = (SmsChallenge) o;
					return Intrinsics.areEqual(this.lastThreeDigits, that.lastThreeDigits) && Intrinsics.areEqual(this.mode, that.mode) &&
							Intrinsics.areEqual(this.timeFrameInMinutes, that.timeFrameInMinutes) && Intrinsics.areEqual(this.dateSent, that.dateSent);
				}
			} else {
				return true;
			}
		}
	}

	/**
	 * SMSMode
	 */
	@Metadata
	public enum SMSMode {
		/**
		 * Each constant's key equals its name, and that key is what fromKey compares with the mode
		 * string.
		 */
		OTP("OTP"),
		LINK("LINK");

		@NonNull
		public static final Challenge.SMSMode.SmsModeCompanion Companion = new Challenge.SMSMode.SmsModeCompanion((DefaultConstructorMarker) null);
		/**
		 * Returned by getMode whenever the mode string is missing or matches no key.
		 */
		@NonNull
		public static final Challenge.SMSMode DEFAULT = Challenge.SMSMode.OTP;
		@NonNull
		private final String key;

		SMSMode(String key) {
			this.key = key;
		}

		public static final SMSMode getDefault() {
			return DEFAULT;
		}

		@NonNull
		public final String getKey() {
			return this.key;
		}

		@Metadata
		public static final class SmsModeCompanion {
			public SmsModeCompanion() {
			}

			@Nullable
			public final SMSMode fromKey(@NonNull String key) {
				Intrinsics.checkNotNullParameter(key, StringDecoder.decode(5976));
				SMSMode[] modes = SMSMode.values();
				int length = modes.length;

				SMSMode it;
				for (int i = 0; i < length; ++i) {
					it = modes[i];
					if (Intrinsics.areEqual(it.getKey(), key)) {
						return it;
					}
				}

				it = (SMSMode) null;
				return it;
			}

			@NonNull
			public final SMSMode getDefault() {
				return SMSMode.getDefault();
			}

			/**
			 * Only delegates to the no-argument constructor; the marker is ignored and may be
			 * null, as it is when building Companion.
			 */
			public SmsModeCompanion(DefaultConstructorMarker constructorMarker) {
				this();
			}
		}
	}


	/**
	 * EmailChallenge
	 */
	@Metadata
	@KeepMembers
	@DataModelMarker
	@SuppressLint("ParcelCreator")
	public static final class EmailChallenge extends Challenge implements Parcelable {
		public static final Parcelable.Creator<Challenge.EmailChallenge> CREATOR = new Challenge.EmailChallenge.EmailChallengeCreator();

		@NonNull
		@SerializedName("escapedEmail")
		private final String escapedEmail;

		@Nullable
		@SerializedName("timeFrameInMinutes")
		private Integer timeFrameInMinutes;

		/**
		 * escapedEmail must not be null. The time frame may be null and can be changed later
		 * through setTimeFrameInMinutes.
		 */
		public EmailChallenge(@NonNull String escapedEmail, @Nullable Integer timeFrameInMinutes) {
			super((DefaultConstructorMarker) null);
			Intrinsics.checkNotNullParameter(escapedEmail, StringDecoder.decode(5112));
			this.escapedEmail = escapedEmail;
			this.timeFrameInMinutes = timeFrameInMinutes;
		}

		@NonNull
		public final String getEscapedEmail() {
			return this.escapedEmail;
		}

		@Nullable
		public final Integer getTimeFrameInMinutes() {
			return this.timeFrameInMinutes;
		}

		public final void setTimeFrameInMinutes(@Nullable Integer timeFrameInMinutes) {
			this.timeFrameInMinutes = timeFrameInMinutes;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(@NonNull Parcel dest, int flags) {
			Intrinsics.checkNotNullParameter(dest, StringDecoder.decode(5116));
			dest.writeString(this.escapedEmail);
			Integer minutes = this.timeFrameInMinutes;
			int value;
			if (minutes != null) {
				// presence flag, followed by the value
				dest.writeInt(1);
				value = minutes;
			} else {
				// With no value, only this 0 is written and no separate flag. So 15 minutes
				// becomes the ints 1, 15, and null becomes the single int 0, which the creator
				// reads back as null.
				value = 0;
			}

			dest.writeInt(value);
		}

		@Override
		public int hashCode() {
			// timeFrameInMinutes is mutable, so calling setTimeFrameInMinutes changes the hash and
			// equality of an existing instance.
			int result = escapedEmail != null ? escapedEmail.hashCode() : 0;
			result = 31 * result + (timeFrameInMinutes != null ? timeFrameInMinutes.hashCode() : 0);
			return result;
		}

		@Override
		@NonNull
		public String toString() {
			return StringDecoder.decode(5113) +
					escapedEmail + StringDecoder.decode(5114) +
					timeFrameInMinutes + StringDecoder.decode(5115);
		}

		@Override
		public boolean equals(@Nullable final Object o) {
			if (this != o) {
				if (!(o instanceof EmailChallenge)) {
					return false;
				} else {
					final EmailChallenge that = (EmailChallenge) o;
					return Intrinsics.areEqual(this.escapedEmail, that.escapedEmail) && Intrinsics.areEqual(this.timeFrameInMinutes, that.timeFrameInMinutes);
				}
			} else {
				return true;
			}
		}

		@Metadata
		public static final class EmailChallengeCreator implements Parcelable.Creator<Challenge.EmailChallenge> {
			@Override
			@NonNull
			public final Challenge.EmailChallenge createFromParcel(@NonNull Parcel in) {
				Intrinsics.checkNotNullParameter(in, StringDecoder.decode(9564));
				String escapedEmail = in.readString();
				Integer timeFrameInMinutes = null;
				// Reads the second int only when the first is non-zero, matching the one-int or
				// two-int layout that writeToParcel produces.
				if (in.readInt() != 0) {
					timeFrameInMinutes = in.readInt();
				}

				return new Challenge.EmailChallenge(escapedEmail, timeFrameInMinutes);
			}

			@Override
			@NonNull
			public final Challenge.EmailChallenge[] newArray(int size) {
				return new Challenge.EmailChallenge[size];
			}
		}
	}


	/**
	 * Null Challenge
	 */
	@Metadata
	@DataModelMarker
	public static final class NullChallenge extends Challenge {

		/**
		 * Built once in the static initializer. equals is not overridden, so only the very same
		 * object compares equal, and a NullChallenge made with the public constructor is not equal
		 * to INSTANCE.
		 */
		@NonNull
		public static final Challenge.NullChallenge INSTANCE;

		public NullChallenge() {
			super((DefaultConstructorMarker) null);
		}

		static {
			Challenge.NullChallenge instance = new Challenge.NullChallenge();
			INSTANCE = instance;
		}
	}


	/**
	 * Empty Challenge
	 */
	@Metadata
	@DataModelMarker
	public static final class EmptyChallenge extends Challenge {

		/**
		 * Same singleton setup as NullChallenge: created in the static initializer, with identity
		 * equality inherited from Object.
		 */
		@NonNull
		public static final Challenge.EmptyChallenge INSTANCE;

		public EmptyChallenge() {
			super((DefaultConstructorMarker) null);
		}

		static {
			Challenge.EmptyChallenge instance = new Challenge.EmptyChallenge();
			INSTANCE = instance;
		}
	}

	public Challenge() {
	}

	/**
	 * Every subclass constructor calls this overload with a null marker; it does nothing beyond
	 * the no-argument constructor.
	 */
	public Challenge(DefaultConstructorMarker constructorMarker) {
		this();
	}
}
