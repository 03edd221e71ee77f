/*
 * Groups an order's device entries with a DeviceMaxSlot value and two strings into one immutable
 * object, which Gson reads from JSON and Android passes between components as a Parcel. The device
 * list goes into the parcel as a count followed by each entry's own writeToParcel output. The
 * creator reverses this by reading the count and calling ManagementInfosList.CREATOR that many
 * times. Equality and hashing rely on DeviceMaxSlot and the List implementation.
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import strings.StringDecoder;

@DataModelMarker
@KeepMembers
@SuppressLint("ParcelCreator")
@Metadata
public final class MultiDeviceActivationData implements Parcelable, Serializable {
  public static final Parcelable.Creator<MultiDeviceActivationData> CREATOR = new MultiDeviceActivationDataCreator();

  @SerializedName("deviceMaxSlot")
  @NonNull
  private final DeviceMaxSlot deviceMaxSlot;
  /**
   * Gson fills this list from the JSON key managementInfosList, not from the field name.
   */
  @SerializedName("managementInfosList")
  @NonNull
  private final List<ManagementInfosList> deviceList;
  @SerializedName("hash")
  @NonNull
  private final String hash;
  @SerializedName("orderNumber")
  @NonNull
  private final String orderNumber;

  /**
   * All four parameters are null-checked before assignment. The list is stored as given, not
   * copied, so later changes the caller makes to it show through getDeviceList.
   */
  public MultiDeviceActivationData(@NonNull String orderNumber, @NonNull String hash, @NonNull DeviceMaxSlot deviceMaxSlot, @NonNull List<ManagementInfosList> deviceList) {
    Intrinsics.checkNotNullParameter(orderNumber, StringDecoder.decode(6010));
    Intrinsics.checkNotNullParameter(hash, StringDecoder.decode(6011));
    Intrinsics.checkNotNullParameter(deviceMaxSlot, StringDecoder.decode(6012));
    Intrinsics.checkNotNullParameter(deviceList, StringDecoder.decode(6013));
    this.orderNumber = orderNumber;
    this.hash = hash;
    this.deviceMaxSlot = deviceMaxSlot;
    this.deviceList = deviceList;
  }

  @NonNull
  public final List<ManagementInfosList> getDeviceList() {
    return this.deviceList;
  }

  @NonNull
  public final DeviceMaxSlot getDeviceMaxSlot() {
    return this.deviceMaxSlot;
  }

  @NonNull
  public final String getHash() {
    return this.hash;
  }

  @NonNull
  public final String getOrderNumber() {
    return this.orderNumber;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this != o) {
      // Compares deviceList with List.equals through Intrinsics.areEqual. Two instances are equal
      // only when their device entries are equal element by element and in the same order.
      return o instanceof MultiDeviceActivationData && Intrinsics.areEqual(this.orderNumber, ((MultiDeviceActivationData)o).orderNumber) && Intrinsics.areEqual(this.hash, ((MultiDeviceActivationData)o).hash) && Intrinsics.areEqual(this.deviceMaxSlot, ((MultiDeviceActivationData)o).deviceMaxSlot) && Intrinsics.areEqual(this.deviceList, ((MultiDeviceActivationData)o).deviceList);
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same 31-multiplier fold as ManagementInfosList, in constructor order: ((orderNumber
    // * 31 + hash) * 31 + deviceMaxSlot) * 31 + deviceList.
    final String orderNumber = this.orderNumber;
    final int result = (orderNumber != null ? orderNumber.hashCode() : 0) * 31;
    final String hash = this.hash;
    int hashResult = hash != null ? hash.hashCode() : 0;
    final DeviceMaxSlot deviceMaxSlot = this.deviceMaxSlot;
    int deviceMaxSlotResult = deviceMaxSlot != null ? deviceMaxSlot.hashCode() : 0;
    final List<ManagementInfosList> deviceList = this.deviceList;
    return (deviceMaxSlotResult + ((hashResult + result) * 31)) * 31 + (deviceList != null ? deviceList.hashCode() : 0);
  }

  @Override
  @NonNull
  public String toString() {
    // deviceMaxSlot and deviceList are appended through their own toString, so every
    // ManagementInfosList entry is printed in full.
    StringBuilder builder = new StringBuilder();
    builder.append(StringDecoder.decode(6014));
    builder.append(this.orderNumber);
    builder.append(StringDecoder.decode(6015));
    builder.append(this.hash);
    builder.append(StringDecoder.decode(6016));
    builder.append(this.deviceMaxSlot);
    builder.append(StringDecoder.decode(6017));
    builder.append(this.deviceList);
    builder.append(StringDecoder.decode(6018));
    return builder.toString();
  }

  @Override
  public void writeToParcel(@NonNull Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(6019));
    parcel.writeString(this.orderNumber);
    parcel.writeString(this.hash);
    // DeviceMaxSlot writes itself inline rather than through writeParcelable, so no class name is
    // stored. The reader has to call DeviceMaxSlot.CREATOR directly at this same position.
    this.deviceMaxSlot.writeToParcel(parcel, 0);
    Collection devices = this.deviceList;
    // The size prefix tells the reader how many entries follow. For example, two devices produce
    // the int 2 and then two back-to-back ManagementInfosList records.
    parcel.writeInt(devices.size());
    for (Object element : devices) {
      ((ManagementInfosList)element).writeToParcel(parcel, 0);
    }
  }

  @Metadata
  public static final class MultiDeviceActivationDataCreator implements Parcelable.Creator<MultiDeviceActivationData> {
    @Override
    @NonNull
    public final MultiDeviceActivationData createFromParcel(@NonNull Parcel in) {
      Intrinsics.checkNotNullParameter(in, StringDecoder.decode(36421));
      String orderNumber = in.readString();
      String hash = in.readString();
      final DeviceMaxSlot deviceMaxSlot = DeviceMaxSlot.CREATOR.createFromParcel(in);
      // The list is preallocated at the read count and the loop runs that many times. A count of 0
      // skips the loop and returns an empty ArrayList.
      final int count = in.readInt();
      final ArrayList<ManagementInfosList> deviceList = new ArrayList<ManagementInfosList>(count);
      int n = count;
      while (n != 0) {
        deviceList.add(ManagementInfosList.CREATOR.createFromParcel(in));
        --n;
      }
      return new MultiDeviceActivationData(orderNumber, hash, deviceMaxSlot, deviceList);
    }

    @Override
    @NonNull
    public final MultiDeviceActivationData[] newArray(int size) {
      return new MultiDeviceActivationData[size];
    }
  }
}
