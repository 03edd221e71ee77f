/*
 * Holds one identity property node, read from JSON through the SerializedName2 field names and
 * sent between Android components as a Parcel. writeToParcel writes the fields in a fixed order,
 * and LTIdentityDataCreator reads them back in exactly that order, so the two must change
 * together. Each nullable enum, nested object or Int goes behind an int flag: 0 means null, and 1
 * means the value follows. The childs field holds a list response whose entries are themselves
 * LTIdentityData, so a node can carry a whole subtree, which is written and read recursively.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable

import com.sydaren.mobile.impl.ApiModel
import com.squareup.moshi.JsonClass
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

/**
 * nodeId, propertyName and schemaVersion are required. Every other property defaults to null, so a
 * response may leave it out.
 */
@ApiModel
data class LTIdentityData(
    @SerializedName2(name = "nodeId")
    @NotNull val nodeId: String,
    @SerializedName2(name = "propertyName")
    @NotNull val propertyName: String,
    @SerializedName2(name = "schemaVersion")
    @NotNull val schemaVersion: String,
    @SerializedName2(name = "type")
    @Nullable val type: Type? = null,
    @SerializedName2(name = "idAttributeVersion")
    @Nullable val idAttributeVersion: String? = null,
    @SerializedName2(name = "propertyClassName")
    @Nullable val propertyClassName: String? = null,
    @SerializedName2(name = "parentClassName")
    @Nullable val parentClassName: String? = null,
    @SerializedName2(name = "dataType")
    @Nullable val dataType: LTEnumIDKeepDataEncryptedType? = null,
    @SerializedName2(name = "lastVersionAttributeEnc")
    @Nullable val lastVersionAttributeEnc: LTAttributeEnc? = null,
    @SerializedName2(name = "binaryMetadata")
    @Nullable val binaryMetadata: LTIdentityBinaryMetaData? = null,
    @SerializedName2(name = "validationMetadata")
    @Nullable val validationMetadata: LTIdentityValidationMetaData? = null,
    @SerializedName2(name = "positionOrder")
    @Nullable val positionOrder: Int? = null,
    @SerializedName2(name = "childs")
    @Nullable val childs: LTUserIdentityPropertyListResponse? = null) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the wire format that createFromParcel expects. The nullable
     * String fields go straight to writeString with no flag, because writeString accepts null and
     * readString returns it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nodeId)
        dest.writeString(propertyName)
        dest.writeString(schemaVersion)
        // An enum goes by its constant name and comes back through valueOf, so renaming a constant
        // breaks any parcel already written with the old name.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        dest.writeString(idAttributeVersion)
        dest.writeString(propertyClassName)
        dest.writeString(parentClassName)
        if (dataType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(dataType.name)
        }
        if (lastVersionAttributeEnc == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lastVersionAttributeEnc.writeToParcel(dest, flags)
        }
        if (binaryMetadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            binaryMetadata.writeToParcel(dest, flags)
        }
        if (validationMetadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            validationMetadata.writeToParcel(dest, flags)
        }
        // For example, positionOrder = 3 writes 1 and then 3, while null writes only 0. The reader
        // checks the flag before it reads a second int.
        if (positionOrder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(positionOrder)
        }
        // childs writes its nested entries through their own writeToParcel, so the recursion
        // follows the depth of the tree.
        if (childs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            childs.writeToParcel(dest, flags)
        }
    }

    /**
     * Each constant's value is the same as its name.
     */
    @JsonClass(generateAdapter = false)
    enum class Type(val value: String) {

        @SerializedName2(name = "SIMPLE")
        SIMPLE("SIMPLE"),

        @SerializedName2(name = "COMPLEX")
        COMPLEX("COMPLEX");

    }

    class LTIdentityDataCreator : Parcelable.Creator<LTIdentityData> {
        override fun createFromParcel(source: Parcel): LTIdentityData {
            // The arguments are evaluated top to bottom, which matches the order of the writes.
            // The !! on the three required strings throws a NullPointerException if the parcel
            // holds null in those places. Each flagged field reads its flag int first and reads
            // its value only when the flag is not 0.
            return LTIdentityData(
                nodeId = source.readString()!!,
                propertyName = source.readString()!!,
                schemaVersion = source.readString()!!,
                type = if (source.readInt() == 0) null else Type.valueOf(source.readString()!!),
                idAttributeVersion = source.readString(),
                propertyClassName = source.readString(),
                parentClassName = source.readString(),
                dataType = if (source.readInt() == 0) null else LTEnumIDKeepDataEncryptedType.valueOf(source.readString()!!),
                lastVersionAttributeEnc = if (source.readInt() == 0) null else LTAttributeEnc.CREATOR.createFromParcel(source),
                binaryMetadata = if (source.readInt() == 0) null else LTIdentityBinaryMetaData.CREATOR.createFromParcel(source),
                validationMetadata = if (source.readInt() == 0) null else LTIdentityValidationMetaData.CREATOR.createFromParcel(source),
                positionOrder = if (source.readInt() == 0) null else source.readInt(),
                childs = if (source.readInt() == 0) null else LTUserIdentityPropertyListResponse.CREATOR.createFromParcel(source)
            )
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<LTIdentityData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTIdentityData> = LTIdentityDataCreator()
    }
}
