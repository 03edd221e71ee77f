/*
 * Models the action on a cell attribute as singleton objects of a sealed class, each travelling as
 * a Parcelable. Every object shares the base writeToParcel, which writes one fixed int. Each
 * object has its own creator that reads and discards that int and returns the singleton, so
 * identity survives unparceling. Because the written int is the same for each of these objects,
 * the parcel content does not tell them apart, and the reader must already know which CREATOR to
 * use.
 */
package com.sydaren.mobile.identity.models.cells

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.o2d
import com.sydaren.mobile.impl.xsd
import strings.StringDecoder

@xsd
public sealed class AttributeAction : Parcelable {

    /**
     * Unknown.
     */
    public object Unknown : AttributeAction() {

        /**
         * Static field the platform looks up by name when recreating Unknown; the same pattern
         * repeats for each object below.
         */
        @o2d
        @JvmField
        public val CREATOR: Parcelable.Creator<Unknown> = UnknownCreator()

        /**
         * Only one Unknown instance exists, so after the identity shortcut the type check alone
         * decides equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Unknown) return false
            return true
        }

        /**
         * A fixed value per object keeps hashCode consistent with equals without depending on any
         * state.
         */
        override fun hashCode(): Int {
            return -1968296375
        }

        override fun toString(): String {
            return StringDecoder.decode(8942)
        }
    }

    /**
     * Represent a select action on a cell.
     */
    public object Select : AttributeAction() {

        @o2d
        @JvmField
        public val CREATOR: Parcelable.Creator<Select> = SelectCreator()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Select) return false
            return true
        }

        override fun hashCode(): Int {
            return -129042659
        }

        override fun toString(): String {
            return StringDecoder.decode(29169)
        }
    }

    /**
     * Represent a navigate to parent action.
     */
    public object SeeParent : AttributeAction() {

        @o2d
        @JvmField
        public val CREATOR: Parcelable.Creator<SeeParent> = SeeParentCreator()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SeeParent) return false
            return true
        }

        override fun hashCode(): Int {
            return 1460266268
        }

        override fun toString(): String {
            return StringDecoder.decode(19321)
        }
    }

    /**
     * Represent a see more action.
     */
    public object SeeMore : AttributeAction() {

        @o2d
        @JvmField
        public val CREATOR: Parcelable.Creator<SeeMore> = SeeMoreCreator()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SeeMore) return false
            return true
        }

        override fun hashCode(): Int {
            return 287476807
        }

        override fun toString(): String {
            return StringDecoder.decode(5372)
        }
    }

    /**
     * Parcelable
     */

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the same int for every object; the matching creator must read exactly one int back so
     * that later data in the parcel stays aligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    internal class UnknownCreator: Parcelable.Creator<Unknown> {
        override fun createFromParcel(parcel: Parcel): Unknown {
            // Consumes the int from writeToParcel and ignores its value; returning the object
            // instead of constructing one keeps a single instance.
            parcel.readInt()
            return Unknown
        }

        /**
         * Returns an array of nulls of the requested size, as the Creator contract expects for
         * Parcelable arrays.
         */
        override fun newArray(size: Int): Array<out Unknown?> {
            return arrayOfNulls(size)
        }
    }

    internal class SelectCreator : Parcelable.Creator<Select>{
        override fun createFromParcel(parcel: Parcel): Select {
            parcel.readInt()
            return Select
        }

        override fun newArray(size: Int): Array<out Select?> {
            return arrayOfNulls(size)
        }
    }

    internal class SeeParentCreator : Parcelable.Creator<SeeParent> {
        override fun createFromParcel(parcel: Parcel): SeeParent {
            parcel.readInt()
            return SeeParent
        }

        override fun newArray(size: Int): Array<out SeeParent?> {
            return arrayOfNulls(size)
        }
    }

    internal class SeeMoreCreator : Parcelable.Creator<SeeMore> {
        override fun createFromParcel(parcel: Parcel): SeeMore {
            parcel.readInt()
            return SeeMore
        }

        override fun newArray(size: Int): Array<out SeeMore?> {
            return arrayOfNulls(size)
        }
    }
}
