/*
 * Holds one device entry: its id, name, raw status text, type and association time. It is
 * parcelable so it can cross component boundaries. The status text is decoded once at construction
 * into an activation status and an activated flag. Instances sort by association time.
 */
package com.sydaren.mobile.ui.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import com.sydaren.mobile.api.generated.models.LTEnumDeviceActivationStatus
import com.sydaren.mobile.impl.DateFormatFactory
import com.sydaren.mobile.impl.Keep2

@SuppressLint("ParcelCreator")
@Keep2
class LoginDPMDeviceDataParams constructor(val deviceId:String,val deviceName:String,val status:String, val deviceType:String,val associationTime:Long):Comparable<LoginDPMDeviceDataParams>,Parcelable{

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<LoginDPMDeviceDataParams> = ParcelCreator()
    }
    /**
     * The selection flag is left out of equals, hashCode and the parcel. Entries that differ only
     * in selection compare equal, and an unparceled copy starts unselected.
     */
    val selected: ObservableBoolean = ObservableBoolean(false)
    /**
     * Orders entries by ascending association time. Two entries with the same time return 0 even
     * when their ids differ, so this ordering does not agree with equals.
     */
    override operator fun compareTo(other: LoginDPMDeviceDataParams): Int{
        return associationTime.compareTo(other.associationTime)
    }
    val id: String
        get() {
            return deviceId
        }

    val name: String
        get() {
            return deviceName
        }

    /**
     * Decoded once from status when the object is built; decode may return null. A null status, or
     * any other non-ACTIVATED value, leaves isActivated false.
     */
    val activationStatus:LTEnumDeviceActivationStatus? = LTEnumDeviceActivationStatus.decode(status)
    val isActivated: Boolean = activationStatus == LTEnumDeviceActivationStatus.ACTIVATED


    val associationDate: java.util.Date
        get(){
            // Treats associationTime as seconds and multiplies by 1000 to get milliseconds, so 1
            // becomes 1000 ms. The multiplication happens in Long, which keeps large values from
            // overflowing Int.
            return java.util.Date(1000*associationTime)
        }
    val formattedAssociationDate: String
        get(){
            // Gets a formatter from DateFormatFactory on every read, so the text follows whatever
            // format that factory supplies.
            return DateFormatFactory.create(java.text.DateFormat::class).format(associationDate)
        }
    override fun equals(other: Any?): Boolean{
        if(this===other) return true
        if ((other !is LoginDPMDeviceDataParams)) return false
        if(this.deviceId != other.deviceId)return false
        if(this.deviceName != other.deviceName)return false
        if(this.status != other.status)return false
        if(this.deviceType != other.deviceType)return false
        if(this.associationTime != other.associationTime)return false
        return true
    }

    override fun hashCode(): Int{
        var result: Int = deviceId.hashCode()
        result = 31 * result + deviceName.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + associationTime.hashCode()
        return result
    }

    override fun toString(): String{
        return "LoginDPMDeviceDataParams(id=" + deviceId + ", name=" + deviceName + ", statusStr=" + status + ", deviceTypeStr=" + deviceType + ", associationDateUnixTime=" + associationTime + ")"
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * Writes the five constructor fields in constructor order, and createFromParcel reads them
     * back in that same order. Both methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        dest.writeString(deviceName)
        dest.writeString(status)
        dest.writeString(deviceType)
        dest.writeLong(associationTime)
    }
    class ParcelCreator : Parcelable.Creator<LoginDPMDeviceDataParams>{
        override fun createFromParcel(source: Parcel):LoginDPMDeviceDataParams {
            return LoginDPMDeviceDataParams(
                    deviceId= source.readString()!!,
                    deviceName= source.readString()!!,
                    status= source.readString()!!,
                    deviceType= source.readString()!!,
                    associationTime= source.readLong(),
            )
        }

        override fun newArray(size: Int): Array<LoginDPMDeviceDataParams?>{
            return arrayOfNulls(size)
        }

    }
}
