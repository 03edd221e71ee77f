/*
 * Holds the transaction history filter state: status and service provider entries with their
 * selection flags, the sort direction, a history flag and two optional dates. It can copy itself,
 * parcel itself field by field, and offer the two sort choices derived from isSortAscending. It
 * also turns the selected entries into an LTTransactionHistoryListRequest. The nested Status and
 * ServiceProvider parcelers do not write selected, so a parcel round trip keeps those entries but
 * drops their selections.
 */
package com.sydaren.viewmodel.transactionhistory.filter

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListRequest
import com.sydaren.mobile.impl.ApiModel
import java.util.ArrayList
import java.util.Date

@ApiModel
data class TransactionHistoryFilters (
  val statusItems: List<TransactionHistoryFilterItem.Status> = emptyList(),
  val serviceProviderItems: List<TransactionHistoryFilterItem.ServiceProvider> = emptyList(),
  val isSortAscending: Boolean = false,
  val historyExist: Boolean = false,
  val oldestTransactionDate: Date? = null,
  val recordingStartDate: Date? = null
) : Parcelable {

  companion object {

    /**
     * Builds new item objects, so changing selected on the copy never affects base. The copied
     * items start unselected and isSortAscending resets to false, while historyExist and both
     * dates are carried over.
     */
    fun duplicate(base: TransactionHistoryFilters): TransactionHistoryFilters {
      return TransactionHistoryFilters(
        statusItems = base.statusItems.map { TransactionHistoryFilterItem.Status(it.statusEnum) },
        serviceProviderItems = base.serviceProviderItems.map { TransactionHistoryFilterItem.ServiceProvider(it.spName, it.spIds) },
        isSortAscending = false,
        historyExist = base.historyExist,
        oldestTransactionDate = base.oldestTransactionDate,
        recordingStartDate = base.recordingStartDate,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<TransactionHistoryFilters> = TransactionHistoryFiltersCreator()
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // WRITE STATUS ITEMS
    dest.writeInt(this.statusItems.size)
    // Each count is written before its items so the creator knows how many to read. Items carry no
    // type tag, so the reader must use the matching creator.
    this.statusItems.forEach {
      it.writeToParcel(dest, flags)
    }
    // WRITE SERVICE PROVIDER ITEMS
    dest.writeInt(this.serviceProviderItems.size)
    this.serviceProviderItems.forEach {
      it.writeToParcel(dest, flags)
    }
    // These fields must stay in this exact order, which createFromParcel mirrors.
    dest.writeInt(if (this.isSortAscending) 1 else 0)
    dest.writeInt(if (this.historyExist) 1 else 0)
    // writeSerializable accepts null, so an absent date round-trips as null.
    dest.writeSerializable(this.oldestTransactionDate)
    dest.writeSerializable(this.recordingStartDate)
  }

  class TransactionHistoryFiltersCreator : Parcelable.Creator<TransactionHistoryFilters> {

    override fun newArray(size: Int): Array<TransactionHistoryFilters?> {
      return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): TransactionHistoryFilters {
      // READ STATUS ITEMS
      val statusSize = source.readInt()
      // The count presizes the list; a negative count makes the ArrayList constructor throw
      // IllegalArgumentException.
      val statusItems = ArrayList<TransactionHistoryFilterItem.Status>(statusSize)
      for (i in 0 until statusSize) {
        statusItems.add(TransactionHistoryFilterItem.Status.CREATOR.createFromParcel(source))
      }

      // READ SERVICE PROVIDER ITEMS
      val serviceProviderSize = source.readInt()
      val serviceProviderItems = ArrayList<TransactionHistoryFilterItem.ServiceProvider>(serviceProviderSize)
      for (i in 0 until serviceProviderSize) {
        serviceProviderItems.add(TransactionHistoryFilterItem.ServiceProvider.CREATOR.createFromParcel(source))
      }

      // Named arguments are evaluated in source order, so the four reads below consume the parcel
      // in the same order writeToParcel wrote them.
      return TransactionHistoryFilters(
        statusItems = statusItems,
        serviceProviderItems = serviceProviderItems,
        isSortAscending = source.readInt() != 0,
        historyExist = source.readInt() != 0,
        oldestTransactionDate = source.readSerializable() as Date?,
        recordingStartDate = source.readSerializable() as Date?
      )
    }
  }

  /**
   * Builds two fresh entries on each call, ascending first, with exactly one selected. For
   * example, isSortAscending = false gives [ascending unselected, descending selected].
   */
  fun getSortingItems(): List<TransactionHistoryFilterItem.Sorting> {
    return listOf(
        TransactionHistoryFilterItem.Sorting(isAscending = true, selected = this.isSortAscending),
        TransactionHistoryFilterItem.Sorting(isAscending = false, selected = !this.isSortAscending)
    )
  }

  /**
   * A false isSortAscending counts as no selection. With no selected entries and isSortAscending
   * false, this returns false.
   */
  fun hasSelectedItem(): Boolean {
    return this.isSortAscending || (this.statusItems + this.serviceProviderItems).firstOrNull { it.selected } != null
  }

  fun toRequest(): LTTransactionHistoryListRequest {
    // Concatenates the id lists of the selected providers. For example, selected providers with
    // [a, b] and [c] give [a, b, c]. Statuses send the enum's value, not its name.
    val spIds = this.serviceProviderItems.mapNotNull { if (it.selected) it.spIds else null }.flatten()
    val statuses = this.statusItems.mapNotNull { if (it.selected) it.statusEnum.value else null }

    // Sort direction, historyExist and the dates are not passed into the request.
    return LTTransactionHistoryListRequest(spIds, statuses)
  }
}
