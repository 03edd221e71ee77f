/*
 * Holds one device entry as an immutable value that Gson fills from JSON through the
 * SerializedName keys and that Android passes between components as a Parcel. writeToParcel and
 * the nested creator have to agree on one fixed field order. equals, hashCode, toString and the
 * parcel code each cover the same ten fields, so a field added in one of them has to be added to
 * the others too.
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
public final class ManagementInfosList implements Parcelable, Serializable {
  /**
   * Android finds a Parcelable's static field named CREATOR when rebuilding the object from a
   * Parcel, so this field has to stay public, static and non-null.
   */
  public static final Parcelable.Creator<ManagementInfosList> CREATOR = new ManagementInfosListCreator();

  /**
   * Gson matches the key in each SerializedName annotation. A Java field can be renamed freely,
   * but changing an annotation string changes the JSON format this class reads and writes.
   */
  @SerializedName("dateAffectation")
  private final long dateAffectation;
  @SerializedName("deviceSlotCounter")
  private final int deviceSlotCounter;
  @SerializedName("deviceSlotId")
  private final int deviceSlotId;
  @SerializedName("deviceType")
  @NonNull
  private final String deviceType;
  /**
   * The only field that may be null. The constructor does not check it, and Parcel.writeString and
   * readString carry a null through unchanged.
   */
  @SerializedName("licenseSerialNumber")
  @Nullable
  private final String licenseSerialNumber;
  @SerializedName("operator")
  @NonNull
  private final String operator;
  @SerializedName("physicalState")
  @NonNull
  private final String physicalState;
  @SerializedName("productType")
  @NonNull
  private final String productType;
  @SerializedName("serialNumber")
  @NonNull
  private final String serialNumber;
  @SerializedName("status")
  @NonNull
  private final String status;

  /**
   * Parameters come in the order the creator reads them from the Parcel, which is not the field
   * declaration order. Each non-null string is checked before any field is assigned, so a null in
   * any of them throws and no object is built; licenseSerialNumber is not checked.
   */
  public ManagementInfosList(@NonNull String operator, int deviceSlotCounter, long dateAffectation, @Nullable String licenseSerialNumber, int deviceSlotId, @NonNull String physicalState, @NonNull String deviceType, @NonNull String productType, @NonNull String serialNumber, @NonNull String status) {
    Intrinsics.checkNotNullParameter(operator, StringDecoder.decode(27612));
    Intrinsics.checkNotNullParameter(physicalState, StringDecoder.decode(27613));
    Intrinsics.checkNotNullParameter(deviceType, StringDecoder.decode(27614));
    Intrinsics.checkNotNullParameter(productType, StringDecoder.decode(27615));
    Intrinsics.checkNotNullParameter(serialNumber, StringDecoder.decode(27616));
    Intrinsics.checkNotNullParameter(status, StringDecoder.decode(27617));
    this.operator = operator;
    this.deviceSlotCounter = deviceSlotCounter;
    this.dateAffectation = dateAffectation;
    this.licenseSerialNumber = licenseSerialNumber;
    this.deviceSlotId = deviceSlotId;
    this.physicalState = physicalState;
    this.deviceType = deviceType;
    this.productType = productType;
    this.serialNumber = serialNumber;
    this.status = status;
  }

  public final long getDateAffectation() {
    return this.dateAffectation;
  }

  public final int getDeviceSlotCounter() {
    return this.deviceSlotCounter;
  }

  public final int getDeviceSlotId() {
    return this.deviceSlotId;
  }

  @NonNull
  public final String getDeviceType() {
    return this.deviceType;
  }

  @Nullable
  public final String getLicenseSerialNumber() {
    return this.licenseSerialNumber;
  }

  @NonNull
  public final String getSerialNumber() {
    return this.serialNumber;
  }

  @NonNull
  public final String getStatus() {
    return this.status;
  }

  /**
   * Returns 0 because no field holds a file descriptor, so the parcel needs no special content
   * flags.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    // Identity returns true at once. Otherwise all ten fields must match, and Intrinsics.areEqual
    // gives null-safe equality for the strings, including the nullable licenseSerialNumber.
    if (this != o) {
      return o instanceof ManagementInfosList && Intrinsics.areEqual(this.operator, ((ManagementInfosList)o).operator) && this.deviceSlotCounter == ((ManagementInfosList)o).deviceSlotCounter && this.dateAffectation == ((ManagementInfosList)o).dateAffectation && Intrinsics.areEqual(this.licenseSerialNumber, ((ManagementInfosList)o).licenseSerialNumber) && this.deviceSlotId == ((ManagementInfosList)o).deviceSlotId && Intrinsics.areEqual(this.physicalState, ((ManagementInfosList)o).physicalState) && Intrinsics.areEqual(this.deviceType, ((ManagementInfosList)o).deviceType) && Intrinsics.areEqual(this.productType, ((ManagementInfosList)o).productType) && Intrinsics.areEqual(this.serialNumber, ((ManagementInfosList)o).serialNumber) && Intrinsics.areEqual(this.status, ((ManagementInfosList)o).status);
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the fields in constructor order as hash = hash * 31 + field, so objects that equals
    // treats as equal always hash alike. Long.hashCode mixes both 32-bit halves of
    // dateAffectation, and a null string adds 0. Example: an operator hash of 5 and a
    // deviceSlotCounter of 2 give 5 * 31 + 2 = 157 before dateAffectation is folded in.
    int result;
    String operator = this.operator;
    int fieldHash = (operator != null ? operator.hashCode() : 0) * 31;
    result = this.deviceSlotCounter;
    int hash = ((fieldHash + result) * 31) + Long.hashCode(this.dateAffectation);
    String licenseSerialNumber = this.licenseSerialNumber;
    fieldHash = licenseSerialNumber != null ? licenseSerialNumber.hashCode() : 0;
    hash = ((hash * 31) + fieldHash) * 31;
    result = this.deviceSlotId;
    hash = ((hash + result) * 31);
    String physicalState = this.physicalState;
    fieldHash = physicalState != null ? physicalState.hashCode() : 0;
    hash = (hash + fieldHash) * 31;
    String deviceType = this.deviceType;
    fieldHash = deviceType != null ? deviceType.hashCode() : 0;
    hash = (hash + fieldHash) * 31;
    String productType = this.productType;
    fieldHash = productType != null ? productType.hashCode() : 0;
    hash = (hash + fieldHash) * 31;
    String serialNumber = this.serialNumber;
    fieldHash = serialNumber != null ? serialNumber.hashCode() : 0;
    hash = (hash + fieldHash) * 31;
    String status = this.status;
    result = status != null ? status.hashCode() : 0;
    return (hash + result);
  }

  @Override
  @NonNull
  public String toString() {
    // Appends each field after a StringDecoder label, in constructor order. A null
    // licenseSerialNumber shows up as the text null.
    StringBuilder builder = new StringBuilder();
    builder.append(StringDecoder.decode(27618));
    builder.append(this.operator);
    builder.append(StringDecoder.decode(27619));
    builder.append(this.deviceSlotCounter);
    builder.append(StringDecoder.decode(27620));
    builder.append(this.dateAffectation);
    builder.append(StringDecoder.decode(27621));
    builder.append(this.licenseSerialNumber);
    builder.append(StringDecoder.decode(27622));
    builder.append(this.deviceSlotId);
    builder.append(StringDecoder.decode(27623));
    builder.append(this.physicalState);
    builder.append(StringDecoder.decode(27624));
    builder.append(this.deviceType);
    builder.append(StringDecoder.decode(27625));
    builder.append(this.productType);
    builder.append(StringDecoder.decode(27626));
    builder.append(this.serialNumber);
    builder.append(StringDecoder.decode(27627));
    builder.append(this.status);
    builder.append(StringDecoder.decode(27628));
    return builder.toString();
  }

  @Override
  public void writeToParcel(@NonNull Parcel parcel, int flags) {
    // Writes in exactly the order createFromParcel reads: string, int, long, string, int, then
    // five strings. Reordering either side shifts every later read onto the wrong type or field.
    Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(27629));
    parcel.writeString(this.operator);
    parcel.writeInt(this.deviceSlotCounter);
    parcel.writeLong(this.dateAffectation);
    parcel.writeString(this.licenseSerialNumber);
    parcel.writeInt(this.deviceSlotId);
    parcel.writeString(this.physicalState);
    parcel.writeString(this.deviceType);
    parcel.writeString(this.productType);
    parcel.writeString(this.serialNumber);
    parcel.writeString(this.status);
  }

  @Metadata
  public static final class ManagementInfosListCreator implements Parcelable.Creator<ManagementInfosList> {
    @Override
    @NonNull
    public final ManagementInfosList createFromParcel(@NonNull Parcel in) {
      Intrinsics.checkNotNullParameter(in, StringDecoder.decode(44012));
      // Java evaluates arguments left to right, which keeps these reads aligned with the write
      // order. A null read for any non-null field makes the constructor throw.
      return new ManagementInfosList(in.readString(), in.readInt(), in.readLong(), in.readString(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    @NonNull
    public final ManagementInfosList[] newArray(int size) {
      return new ManagementInfosList[size];
    }
  }
}
