/*
 * Represents a parsed sensitivity level as one of three data-class variants. Each variant carries
 * an optional reason string that the property name marks as Base64 text but that is stored here
 * undecoded. Every variant writes only that string to a Parcel, and its creator reads it back.
 * getReason returns the string from whichever variant is present. The companion's create builds a
 * variant from raw level and reason strings, and SensitivityLevelUI.fromSensitivityLevel later
 * decodes the reason.
 */
package com.sydaren.mobile.transaction.model

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import strings.StringDecoder
import java.util.Locale

sealed class SensitivityLevel : Parcelable {

    @ApiModel
    data class Low(val reasonBase64: String?) : SensitivityLevel() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Parcel.writeString accepts null and readString returns it as null, so a missing
            // reason round-trips unchanged.
            dest.writeString(reasonBase64)
        }

        override fun describeContents() = 0

        /**
         * Replaces the data-class toString. The decoded prefix is followed by the raw reason and a
         * closing parenthesis, and it prints null when there is no reason.
         */
        override fun toString(): String = StringDecoder.decode(25104) + reasonBase64 + ")"

        companion object {
            @NotNull
            @JvmField
            val CREATOR: Parcelable.Creator<Low> = LowCreator()
        }

        class LowCreator : Parcelable.Creator<Low> {
            override fun createFromParcel(parcel: Parcel): Low {
                return Low(
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Low?> {
                return arrayOfNulls(size)
            }
        }
    }

    @ApiModel
    data class Medium(val reasonBase64: String?) : SensitivityLevel() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(reasonBase64)
        }

        override fun describeContents() = 0

        override fun toString(): String = StringDecoder.decode(23694) + reasonBase64 + ")"

        companion object {
            @NotNull
            @JvmField
            val CREATOR: Parcelable.Creator<Medium> = MediumCreator()
        }

        class MediumCreator : Parcelable.Creator<Medium> {
            override fun createFromParcel(parcel: Parcel): Medium {
                return Medium(
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Medium?> {
                return arrayOfNulls(size)
            }
        }
    }

    @ApiModel
    data class High(val reasonBase64: String?) : SensitivityLevel() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(reasonBase64)
        }

        override fun describeContents() = 0

        override fun toString(): String = StringDecoder.decode(32956) + reasonBase64 + ")"

        companion object {
            @NotNull
            @JvmField
            val CREATOR: Parcelable.Creator<High> = HighCreator()
        }

        class HighCreator : Parcelable.Creator<High> {
            override fun createFromParcel(parcel: Parcel): High {
                return High(
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<High?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The when is exhaustive over the sealed class, so no else branch is needed. Adding a fourth
     * variant forces this function to be updated.
     */
    fun getReason(): String? {
        return when (this) {
            is High -> this.reasonBase64
            is Low -> this.reasonBase64
            is Medium -> this.reasonBase64
        }
    }

    companion object SensitivityLevelFactory {
        fun create(level: String?, reason: String?): SensitivityLevel {
            // A null level makes the subject null, which matches neither constant, so create(null,
            // r) returns Low(r). Unknown levels also fall back to Low, and the reason is passed
            // through unchanged in every branch.
            return when (level?.uppercase(Locale.ROOT)) {
                StringDecoder.decode(24083) -> High(reason)
                StringDecoder.decode(24084) -> Medium(reason)
                else -> Low(reason)
            }
        }
    }
}
