/*
 * Holds a node id and a property name for an identity user node and passes them through an Android
 * Parcel as two strings.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTIdentityUserNodeResponse(
        @SerializedName2(name = "nodeId")
        val nodeId: String,
        @SerializedName2(name = "propertyName")
        val propertyName: String
) : Parcelable {

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nodeId)
        dest.writeString(propertyName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTIdentityUserNodeResponse> = UserNodeResponseCreator()
    }

    class UserNodeResponseCreator : Parcelable.Creator<LTIdentityUserNodeResponse> {
        override fun createFromParcel(parcel: Parcel): LTIdentityUserNodeResponse {
            // Reads the strings in the order writeToParcel wrote them, nodeId first, and the
            // non-null assertions throw if either slot held null.
            return LTIdentityUserNodeResponse(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LTIdentityUserNodeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
