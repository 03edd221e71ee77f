/*
 * Holds a Firebase token string and the notification categories it is subscribed to, mapped to
 * JSON by Moshi and made Parcelable. Both fields are required, so writeToParcel writes them with
 * no presence flags, and the private constructor behind CREATOR reads them back in the same order.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.squareup.moshi.Json

@ApiModel
data class LTNotificationSettings(
    @Json(name = "firebaseToken")
    val firebaseToken: String,

    @Json(name = "subscriptions")
    val subscriptions: List<LTEnumNotificationCategory>
) : Parcelable {

    override fun toString(): String {
        return "LTNotificationSettings(firebaseToken=$firebaseToken, subscriptions=$subscriptions)"
    }
    
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.firebaseToken)
        // The list is written as its size followed by one enum name per entry, so two categories
        // give 2 and then two names; an empty list writes only 0.
        dest.writeInt(this.subscriptions.size)
        for (it in this.subscriptions) {
            dest.writeString(it.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTNotificationSettings> = object : Parcelable.Creator<LTNotificationSettings> {
            override fun createFromParcel(source: Parcel): LTNotificationSettings = LTNotificationSettings(source)
            override fun newArray(size: Int): Array<LTNotificationSettings?> = arrayOfNulls(size)
        }
    }
    private constructor(parcel: Parcel) : this(
        firebaseToken = parcel.readString()!!,
        subscriptions = kotlin.run {
            val __subscriptionsSize__ = parcel.readInt()
            ArrayList<LTEnumNotificationCategory>(__subscriptionsSize__).apply {
                repeat(__subscriptionsSize__) { add(LTEnumNotificationCategory.valueOf(parcel.readString()!!)) }
            }
        }
    )


}
