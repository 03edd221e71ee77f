/*
 * Carries a public key as three strings (exponent, modulus and keyId) in an immutable value that
 * Gson fills from JSON and Android passes between components as a Parcel. The values stay plain
 * strings; nothing in this type parses or checks their format.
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
public final class ServerPublicKey implements Parcelable, Serializable {
  public static final Parcelable.Creator<ServerPublicKey> CREATOR = new ServerPublicKeyCreator();
  @SerializedName("exponent")
  @NonNull
  private final String exponent;
  @SerializedName("keyId")
  @NonNull
  private final String keyId;
  @SerializedName("modulus")
  @NonNull
  private final String modulus;

  /**
   * Parameters run exponent, modulus, keyId, which is the parcel write and read order, while the
   * fields are declared with keyId before modulus.
   */
  public ServerPublicKey(@NonNull String exponent, @NonNull String modulus, @NonNull String keyId) {
    Intrinsics.checkNotNullParameter(exponent, StringDecoder.decode(6860));
    Intrinsics.checkNotNullParameter(modulus, StringDecoder.decode(6861));
    Intrinsics.checkNotNullParameter(keyId, StringDecoder.decode(6862));
    this.exponent = exponent;
    this.modulus = modulus;
    this.keyId = keyId;
  }

  @NonNull
  public final String getExponent() {
    return this.exponent;
  }

  @NonNull
  public final String getKeyId() {
    return this.keyId;
  }

  @NonNull
  public final String getModulus() {
    return this.modulus;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this != o) {
      // Identity returns true at once; otherwise all three strings must match.
      return o instanceof ServerPublicKey && Intrinsics.areEqual(this.exponent, ((ServerPublicKey)o).exponent) && Intrinsics.areEqual(this.modulus, ((ServerPublicKey)o).modulus) && Intrinsics.areEqual(this.keyId, ((ServerPublicKey)o).keyId);
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the fields as (exponent * 31 + modulus) * 31 + keyId, reusing one local for each
    // string. A null string counts as 0.
    int result = 0;
    String exponent = this.exponent;
    final int exponentHash = exponent != null ? exponent.hashCode() : 0;
    exponent = this.modulus;
    final int modulusHash = exponent != null ? exponent.hashCode() : 0;
    exponent = this.keyId;
    if(exponent != null) {
      result = exponent.hashCode();
    }
    return (exponentHash * 31 + modulusHash) * 31 + result;
  }

  @Override
  @NonNull
  public String toString() {
    // Appends all three values, so the full modulus appears wherever this object is logged.
    StringBuilder builder = new StringBuilder();
    builder.append(StringDecoder.decode(6863));
    builder.append(this.exponent);
    builder.append(StringDecoder.decode(6864));
    builder.append(this.modulus);
    builder.append(StringDecoder.decode(6865));
    builder.append(this.keyId);
    builder.append(StringDecoder.decode(6866));
    return builder.toString();
  }

  @Override
  public void writeToParcel(@NonNull Parcel parcel, int flags) {
    // Write order must match the three readString calls in createFromParcel. All three are
    // strings, so swapping exponent and modulus on one side would silently swap the values without
    // any error.
    Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(6867));
    parcel.writeString(this.exponent);
    parcel.writeString(this.modulus);
    parcel.writeString(this.keyId);
  }

  @Metadata
  public static final class ServerPublicKeyCreator implements Parcelable.Creator<ServerPublicKey> {
    @Override
    @NonNull
    public final ServerPublicKey createFromParcel(@NonNull Parcel in) {
      Intrinsics.checkNotNullParameter(in, StringDecoder.decode(33978));
      // Arguments are read left to right into exponent, modulus and keyId. A null read makes the
      // constructor throw.
      return new ServerPublicKey(in.readString(), in.readString(), in.readString());
    }

    @Override
    @NonNull
    public final ServerPublicKey[] newArray(int size) {
      return new ServerPublicKey[size];
    }
  }
}
