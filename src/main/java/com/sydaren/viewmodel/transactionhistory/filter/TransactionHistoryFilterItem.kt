/*
 * Defines three kinds of selectable filter entry: a transaction status, a service provider with
 * its id list, and a sort direction. All three share a display name and a mutable selected flag.
 * Each kind parcels only its own constructor fields. Status writes its enum name, ServiceProvider
 * its name and id list, and Sorting its two booleans as ints. As a result, Status and
 * ServiceProvider come back from a parcel with selected reset to false, while Sorting keeps its
 * selection.
 */
package com.sydaren.viewmodel.transactionhistory.filter

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.mobile.impl.ApiModel
import java.util.UUID

@ApiModel
sealed class TransactionHistoryFilterItem(
  private val identifiersList: List<String>,
  val name: String,
  open var selected: Boolean
) : Parcelable {

  override fun describeContents() = 0

  /**
   * The identifier list holds the enum constant's name, while the display name is the enum's
   * value.
   */
  class Status(
    val statusEnum: LTEnumTransactionStatus
  ) : TransactionHistoryFilterItem(listOf(statusEnum.name), statusEnum.value, false) {

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Status> = StatusCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(this.statusEnum.name)
    }

    class StatusCreator : Parcelable.Creator<Status> {

      override fun newArray(size: Int): Array<Status?> {
        return arrayOfNulls(size)
      }

      override fun createFromParcel(source: Parcel): Status {
        // valueOf throws IllegalArgumentException if the string is not a constant name, and the !!
        // throws on null.
        return Status(LTEnumTransactionStatus.valueOf(source.readString()!!))
      }
    }
  }

  class ServiceProvider(
    val spName: String,
    val spIds: List<String>
  ) : TransactionHistoryFilterItem(spIds, spName, false) {

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ServiceProvider> = ServiceProviderCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(this.spName)
      dest.writeStringList(this.spIds)
    }

    class ServiceProviderCreator : Parcelable.Creator<ServiceProvider> {

      override fun newArray(size: Int): Array<ServiceProvider?> {
        return arrayOfNulls(size)
      }

      override fun createFromParcel(source: Parcel): ServiceProvider {
        // Reads the name and then the id list, matching the write order; a null list or name makes
        // the !! throw.
        return ServiceProvider(
          spName = source.readString()!!,
          spIds = source.createStringArrayList()!!
        )
      }
    }
  }

  /**
   * Overrides selected so the constructor argument sets the initial selection. The name is the
   * text of isAscending, such as "true". The identifier is a fresh random UUID, so no two Sorting
   * objects share one.
   */
  class Sorting(
    val isAscending: Boolean,
    override var selected: Boolean
  ) : TransactionHistoryFilterItem(listOf(UUID.randomUUID().toString()), name = isAscending.toString(), selected = selected) {

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Sorting> = SortingCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(if (this.isAscending) 1 else 0)
      dest.writeInt(if (this.selected) 1 else 0)
    }

    class SortingCreator : Parcelable.Creator<Sorting> {

      override fun newArray(size: Int): Array<Sorting?> {
        return arrayOfNulls(size)
      }

      override fun createFromParcel(source: Parcel): Sorting {
        // Reads both ints in the written order; any nonzero value counts as true.
        return Sorting(
          isAscending = source.readInt() != 0,
          selected = source.readInt() != 0,
        )
      }
    }
  }
}
