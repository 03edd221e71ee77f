/*
 * Models the kinds of cell a list of identity attributes and sharing history can show, as a sealed
 * hierarchy under IDKCellType. Each cell carries a cellId, and most carry one payload object, so
 * code that builds or compares cell lists can switch over a closed set of types. Every subclass
 * writes its own equals, hashCode and toString. Equality needs the same concrete subclass plus
 * equal fields, so two cells of different kinds are never equal even with the same id. Only
 * Attribute can be written to an Android Parcel; it is rebuilt through its CREATOR field.
 */
package com.sydaren.mobile.identity.models.cells

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.AttributeKey
import com.sydaren.mobile.impl.CategoryTitleObject
import com.sydaren.mobile.impl.FilterHistoryObject
import com.sydaren.mobile.impl.ShareHistoryItem
import com.sydaren.mobile.impl.SharingTitleObject
import strings.StringDecoder

/**
 * cellId is passed up by every subclass; most redeclare it as their own override val, so the base
 * value and the subclass value stay the same.
 */
sealed class IDKCellType(open val cellId: String) {
    /**
     * Making hashCode abstract forces each subclass to define it, so hashing always matches that
     * subclass's own equals.
     */
    abstract override fun hashCode(): Int

    /**
     * The only cell whose properties are var and the only Parcelable one, so its id and payload
     * can be reassigned after construction and survive being parcelled.
     */
    @ApiModel
    class Attribute(
        var uiId: String,
        var uiObject: AttributeUIObject
    ) : IDKCellType(uiId), Parcelable {
        /**
         * Built once when the object is created, so a later change to uiId does not change tag;
         * the base cellId also keeps the id given at construction.
         */
        val tag = "${Attribute::class.java.simpleName}_$uiId"


        /**
         * Compares the current uiId and uiObject, so two Attribute cells stop being equal if
         * either field is reassigned on one of them.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Attribute) return false

            if (uiId != other.uiId) return false
            if (uiObject != other.uiObject) return false

            return true
        }

        /**
         * Hash is 31 times the uiId hash plus the uiObject hash; for example, hashes 2 and 5 give
         * 31 * 2 + 5 = 67.
         */
        override fun hashCode(): Int {
            var result = uiId.hashCode()
            result = 31 * result + uiObject.hashCode()
            return result
        }

        override fun toString(): String {
            return "Attribute(uiId=$uiId, uiObject=$uiObject)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes uiId and then uiObject; createFromParcel below must read them back in this same
         * order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(uiId)
            dest.writeParcelable(uiObject, flags)
        }

        /**
         * Rebuilds an Attribute from a Parcel written by writeToParcel above.
         */
        class AttributeCreator : Parcelable.Creator<Attribute> {
            /**
             * The !! on each read throws NullPointerException if the parcel holds null. The nested
             * object is loaded with Attribute's class loader.
             */
            override fun createFromParcel(parcel: Parcel) = Attribute(
                uiId = parcel.readString()!!,
                uiObject = parcel.readParcelable<AttributeUIObject>(Attribute::class.java.classLoader)!!
            )

            /**
             * Array slots start as null, as Parcelable.Creator expects.
             */
            override fun newArray(size: Int) = arrayOfNulls<Attribute>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Attribute> = AttributeCreator()
        }
    }

    /**
     * True only when this cell is an Attribute and its uiObject's isPlaceholder() returns true;
     * every other subclass gives false through the safe cast and the elvis default.
     */
    val isAttributeEnabled: Boolean
        get() = (this as? Attribute)?.uiObject?.isPlaceholder() ?: false

    /**
     * A singleton cell, so all references are the same instance; its cellId is a fixed value from
     * StringDecoder.
     */
    object Unknown :
        IDKCellType(StringDecoder.decode(38753)) {
        /**
         * A constant hash is enough, since only one instance exists and equals accepts only
         * Unknown.
         */
        override fun hashCode() = 771480675

        override fun equals(other: Any?): Boolean {

            if (this === other) return true

            if (other !is Unknown) return false

            return true
        }

        override fun toString(): String {
            return "Unknown"
        }
    }

    /**
     * Equal and hashed by cellId together with sharingTitleObject.
     */
    class SharingTitle(override val cellId: String, val sharingTitleObject: SharingTitleObject) :
        IDKCellType(cellId) {
        override fun hashCode(): Int {
            return cellId.hashCode() * 31 + sharingTitleObject.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SharingTitle) return false

            if (cellId != other.cellId) return false
            if (sharingTitleObject != other.sharingTitleObject) return false

            return true
        }

        override fun toString(): String {
            return "SharingTitle(id=$cellId, sharingTitleObject=$sharingTitleObject)"
        }
    }

    /**
     * Holds an AttributeKey as its payload. AttributeChangeSelection below has the same fields,
     * but the two never compare equal because each equals checks its own class.
     */
    class AttributeSelection(
        override val cellId: String,
        val uiObject: AttributeKey
    ) : IDKCellType(cellId) {

        override fun hashCode(): Int {
            return cellId.hashCode() * 31 + uiObject.hashCode()
        }


        override fun toString(): String {
            return "AttributeSelection(id=$cellId, uiObject=$uiObject)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AttributeSelection) return false

            if (cellId != other.cellId) return false
            if (uiObject != other.uiObject) return false

            return true
        }
    }

    /**
     * Same shape as AttributeSelection, but a different type, so code that switches on the cell
     * kind can tell the two apart.
     */
    class AttributeChangeSelection(
        override val cellId: String,
        val uiObject: AttributeKey
    ) : IDKCellType(cellId) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AttributeChangeSelection) return false

            if (cellId != other.cellId) return false
            if (uiObject != other.uiObject) return false

            return true
        }

        override fun hashCode(): Int {
            return cellId.hashCode() * 31 + uiObject.hashCode()
        }

        override fun toString(): String {
            return "AttributeChangeSelection(id=$cellId, uiObject=$uiObject)"
        }

    }

    /**
     * Equality and hash combine cellId with categoryTitleObject, using the same 31 * id hash +
     * payload hash rule as the other one-payload cells.
     */
    class CategoryTitle(
        override val cellId: String,
        val categoryTitleObject: CategoryTitleObject
    ) : IDKCellType(cellId) {
        override fun hashCode(): Int {
            return cellId.hashCode() * 31 + categoryTitleObject.hashCode()
        }

        override fun toString(): String {
            return "CategoryTitle(id=$cellId, categoryTitleObject=$categoryTitleObject)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CategoryTitle) return false

            if (cellId != other.cellId) return false
            if (categoryTitleObject != other.categoryTitleObject) return false

            return true
        }
    }

    /**
     * A cell with no payload, so equality and hash depend only on cellId.
     */
    class LoadingCategoryTitle(override val cellId: String) : IDKCellType(cellId) {

        override fun hashCode(): Int {
            return cellId.hashCode()
        }

        override fun toString(): String {
            return "LoadingCategoryTitle(id=$cellId)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadingCategoryTitle) return false

            if (cellId != other.cellId) return false

            return true
        }
    }

    /**
     * Id-only cell. LoadingShareHistory("x") and LoadingCategoryTitle("x") are not equal even
     * though their hashes match, because equals checks the class first.
     */
    class LoadingShareHistory(override val cellId: String) :
        IDKCellType(cellId) {
        override fun hashCode(): Int {
            return cellId.hashCode()
        }

        override fun toString(): String {
            return "LoadingShareHistory(id=$cellId)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadingShareHistory) return false

            if (cellId != other.cellId) return false

            return true
        }
    }

    /**
     * Id-only cell, equal to another NoHistory only when the cellId strings are equal.
     */
    class NoHistory(override val cellId: String) : IDKCellType(cellId) {

        override fun hashCode(): Int {
            return cellId.hashCode()
        }

        override fun toString(): String {
            return "NoHistory(id=$cellId)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoHistory) return false

            if (cellId != other.cellId) return false

            return true
        }
    }

    /**
     * Compared by cellId and the ShareHistoryItem payload.
     */
    class ShareHistory(
        override val cellId: String,
        val uiObject: ShareHistoryItem
    ) : IDKCellType(cellId) {

        override fun hashCode(): Int {
            return cellId.hashCode() * 31 + uiObject.hashCode()
        }

        override fun toString(): String {
            return "ShareHistory(id=$cellId, uiObject=$uiObject)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShareHistory) return false

            if (cellId != other.cellId) return false
            if (uiObject != other.uiObject) return false

            return true
        }
    }

    /**
     * Compared by cellId and the FilterHistoryObject payload, the same way as ShareHistory.
     */
    class FilterHistory(
        override val cellId: String,
        val uiObject: FilterHistoryObject
    ) : IDKCellType(cellId) {

        override fun hashCode(): Int {
            return cellId.hashCode() * 31 + uiObject.hashCode()
        }

        override fun toString(): String {
            return "FilterHistory(id=$cellId, uiObject=$uiObject)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FilterHistory) return false

            if (cellId != other.cellId) return false
            if (uiObject != other.uiObject) return false

            return true
        }
    }

    /**
     * Id-only cell whose hash is just the cellId hash.
     */
    class LoadMore(override val cellId: String) : IDKCellType(cellId) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadMore) return false

            if (cellId != other.cellId) return false

            return true
        }

        override fun hashCode(): Int {
            return cellId.hashCode()
        }

        override fun toString(): String {
            return "LoadMore(id=$cellId)"
        }
    }

    /**
     * Id-only cell. Like the other id-only cells, its equals and hashCode use cellId alone.
     */
    class HistoryLastShareTitle(override val cellId: String) : IDKCellType(cellId) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistoryLastShareTitle) return false

            if (cellId != other.cellId) return false

            return true
        }

        override fun hashCode(): Int {
            return cellId.hashCode()
        }

        override fun toString(): String {
            return "HistoryLastShareTitle(id=$cellId)"
        }

    }
}
