/*
 * Carries an API error as an int code, a restart flag and an optional message, and passes it
 * between Android components through a Parcel. writeToParcel and CREATOR.createFromParcel must use
 * the same order: code, restart as an int, then the nullable message.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2
import strings.StringTable

@ApiModel
data class LTError(@SerializedName2(name = "code") val code: Int, @SerializedName2(name = "restart") val restart: Boolean, @SerializedName2(name = "message") @Nullable val message: String? = null) : Parcelable {
   override fun describeContents(): Int = 0

    /**
     * Joins text from StringTable with the field values, and a null message is appended as the
     * text null.
     */
    override fun toString(): String = StringTable.decode(8804) + code + StringTable.decode(8805) + restart + StringTable.decode(8806) + message + ")"

   override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        // True is stored as 1 and false as 0, and createFromParcel treats any non-zero int as
        // true.
        dest.writeInt(if (restart) 1 else 0)
        dest.writeString(message)
   }

   companion object {
       @JvmField val CREATOR = object : Parcelable.Creator<LTError> {
           override fun newArray(size: Int): Array<LTError?> = arrayOfNulls(size)
           override fun createFromParcel(parcel: Parcel): LTError { val code = parcel.readInt(); val restart = parcel.readInt() != 0; val message = parcel.readString(); return LTError(code, restart, message) }
       }
   }
}
