/*
 * Carries a public key, a list of property names and an optional parent node id through an Android
 * Parcel. writeToParcel writes the three fields in a fixed order, and the nested creator, exposed
 * through CREATOR, reads them back in that same order.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTPropertiesWithPublicKeyRequest(

    @SerializedName2(name = "publicKey")
    val publicKey: String,

    @SerializedName2(name = "propertyNames")
    val propertyNames: List<String>,

    @SerializedName2(name = "parentNodeId")
    val parentNodeId: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(publicKey)
        dest.writeStringList(propertyNames)
        // parentNodeId may be null; writeString accepts null and the matching readString returns
        // it as null.
        dest.writeString(parentNodeId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LTPropertiesWithPublicKeyRequest> = PropertiesWithPublicKeyRequestCreator()
    }

    class PropertiesWithPublicKeyRequestCreator : Parcelable.Creator<LTPropertiesWithPublicKeyRequest> {

        override fun createFromParcel(parcel: Parcel): LTPropertiesWithPublicKeyRequest {
            return LTPropertiesWithPublicKeyRequest(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LTPropertiesWithPublicKeyRequest?> {
            return arrayOfNulls(size)
        }
    }
}
