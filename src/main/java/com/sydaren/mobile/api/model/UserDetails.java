/*
 * Holds a user's profile strings as an immutable value that Gson fills from JSON and Android
 * passes between components as a Parcel. All six fields must be non-null. The parcel writes and
 * reads them in constructor order: name, familyName, nationality, ssn, email, userId.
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

@DataModelMarker
@KeepMembers
@SuppressLint("ParcelCreator")
@Metadata
public final class UserDetails implements Parcelable, Serializable {
  public static final Parcelable.Creator<UserDetails> CREATOR = new UserDetailsCreator();
  /**
   * The JSON key is surname while the Java field is familyName, so Gson and the constructor name
   * the same value differently.
   */
  @SerializedName("surname")
  @NonNull
  private final String familyName;
  @SerializedName("name")
  @NonNull
  private final String name;
  @SerializedName("email")
  @NonNull
  private final String email;
  @SerializedName("nationality")
  @NonNull
  private final String nationality;
  @SerializedName("ssn")
  @NonNull
  private final String ssn;
  @SerializedName("userId")
  @NonNull
  private final String userId;

  /**
   * Each argument is null-checked before any field is assigned, so a null in any argument throws
   * and no object is built.
   */
  public UserDetails(@NonNull String name, @NonNull String familyName, @NonNull String nationality, @NonNull String ssn, @NonNull String email, @NonNull String userId) {
    Intrinsics.checkNotNullParameter(name, StringDecoder.decode(3889));
    Intrinsics.checkNotNullParameter(familyName, StringDecoder.decode(3890));
    Intrinsics.checkNotNullParameter(nationality, StringDecoder.decode(3891));
    Intrinsics.checkNotNullParameter(ssn, StringDecoder.decode(3892));
    Intrinsics.checkNotNullParameter(email, StringDecoder.decode(3893));
    Intrinsics.checkNotNullParameter(userId, StringDecoder.decode(3894));
    this.name = name;
    this.familyName = familyName;
    this.nationality = nationality;
    this.ssn = ssn;
    this.email = email;
    this.userId = userId;
  }

  @NonNull
  public final String getName() {
    return this.name;
  }

  @NonNull
  public final String getFamilyName() {
    return this.familyName;
  }

  @NonNull
  public final String getNationality() {
    return this.nationality;
  }

  @NonNull
  public final String getSsn() {
    return this.ssn;
  }

  @NonNull
  public final String getEmail() {
    return this.email;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this != o) {
      // Identity returns true at once; otherwise all six strings, userId included, must match.
      return o instanceof UserDetails && Intrinsics.areEqual(this.name, ((UserDetails)o).name) && Intrinsics.areEqual(this.familyName, ((UserDetails)o).familyName) && Intrinsics.areEqual(this.nationality, ((UserDetails)o).nationality) && Intrinsics.areEqual(this.ssn, ((UserDetails)o).ssn) && Intrinsics.areEqual(this.email, ((UserDetails)o).email) && Intrinsics.areEqual(this.userId, ((UserDetails)o).userId);
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash of every string except userId is multiplied by 31 when read and again in the final
    // fold, and a null string counts as 0. All six fields that equals compares feed into the
    // result, so equal objects get equal hashes.
    int userIdHash = 0;
    String name = this.name;
    int nameHash = (name != null ? name.hashCode() : 0) * 31;
    name = this.familyName;
    int familyNameHash = (name != null ? name.hashCode() : 0) * 31;
    name = this.nationality;
    int nationalityHash = (name != null ? name.hashCode() : 0) * 31;
    name = this.ssn;
    int ssnHash = (name != null ? name.hashCode() : 0) * 31;
    name = this.email;
    int emailHash = (name != null ? name.hashCode() : 0) * 31;
    name = this.userId;
    if(name != null) {
      userIdHash = name.hashCode();
    }
    return (((nameHash * 31 + familyNameHash) * 31 + nationalityHash) * 31 + ssnHash) * 31 + emailHash + userIdHash;
  }

  @Override
  @NonNull
  public String toString() {
    // Includes every field, ssn and email among them, between StringDecoder labels, so the result
    // carries all the stored user data.
    StringBuilder builder = new StringBuilder();
    builder.append(StringDecoder.decode(3895));
    builder.append(this.name);
    builder.append(StringDecoder.decode(3896));
    builder.append(this.familyName);
    builder.append(StringDecoder.decode(3897));
    builder.append(this.nationality);
    builder.append(StringDecoder.decode(3898));
    builder.append(this.ssn);
    builder.append(StringDecoder.decode(3899));
    builder.append(this.email);
    builder.append(StringDecoder.decode(3900));
    builder.append(this.userId);
    builder.append(StringDecoder.decode(3901));
    return builder.toString();
  }

  @Override
  public void writeToParcel(@NonNull Parcel parcel, int flags) {
    // The six writeString calls follow constructor order, matching the six readString arguments in
    // createFromParcel.
    Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(3902));
    parcel.writeString(this.name);
    parcel.writeString(this.familyName);
    parcel.writeString(this.nationality);
    parcel.writeString(this.ssn);
    parcel.writeString(this.email);
    parcel.writeString(this.userId);
  }

  @Metadata
  public static final class UserDetailsCreator implements Parcelable.Creator<UserDetails> {
    @Override
    @NonNull
    public final UserDetails createFromParcel(@NonNull Parcel in) {
      Intrinsics.checkNotNullParameter(in, StringDecoder.decode(20356));
      // Reads resolve left to right into the constructor's parameters. A null string from the
      // parcel triggers the constructor's null check.
      return new UserDetails(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    @NonNull
    public final UserDetails[] newArray(int size) {
      return new UserDetails[size];
    }
  }
}
