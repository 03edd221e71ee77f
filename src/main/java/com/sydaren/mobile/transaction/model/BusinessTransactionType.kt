/*
 * Models a business transaction kind as a closed set of three singleton objects that can cross
 * Android Parcel boundaries. Each object writes one placeholder int, and its creator reads that
 * int back and returns the same singleton, so a round trip never creates a new instance. The
 * companion's parse maps a free-form string onto one of the three objects and uses Normal when
 * nothing else matches. Equality is by type check, and each object has a fixed hash code.
 */
package com.sydaren.mobile.transaction.model

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import strings.StringDecoder
import java.util.Locale

sealed class BusinessTransactionType : Parcelable {
    @ApiModel
    object Normal : BusinessTransactionType() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The single placeholder int is the whole payload. createFromParcel must read exactly
            // one int so that later values in a shared parcel stay aligned.
            dest.writeInt(1)
        }

        override fun describeContents() = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Normal
        }

        /**
         * A fixed constant is enough here because Normal is the only instance that can equal
         * itself.
         */
        override fun hashCode(): Int = -934383546

        override fun toString(): String = StringDecoder.decode(2507)

        @NotNull
        @JvmField
        val CREATOR: Parcelable.Creator<Normal> = NormalCreator()

        class NormalCreator : Parcelable.Creator<Normal> {
            override fun createFromParcel(parcel: Parcel): Normal {
                // The value is discarded; reading it only moves the parcel position past what
                // writeToParcel wrote.
                parcel.readInt()
                return Normal
            }

            override fun newArray(size: Int): Array<Normal?> {
                return arrayOfNulls(size)
            }
        }
    }

    @ApiModel
    object Identity : BusinessTransactionType() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents() = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Identity
        }

        override fun hashCode(): Int = -1961834403

        override fun toString(): String = StringDecoder.decode(44249)

        @NotNull
        @JvmField
        val CREATOR: Parcelable.Creator<Identity> = IdentityCreator()

        class IdentityCreator : Parcelable.Creator<Identity> {
            override fun createFromParcel(parcel: Parcel): Identity {
                parcel.readInt()
                return Identity
            }

            override fun newArray(size: Int): Array<Identity?> {
                return arrayOfNulls(size)
            }
        }
    }

    @ApiModel
    object BLE : BusinessTransactionType() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents() = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is BLE
        }

        override fun hashCode(): Int = -1508205988

        override fun toString(): String = StringDecoder.decode(5361)

        @NotNull
        @JvmField
        val CREATOR: Parcelable.Creator<BLE> = BleCreator()

        class BleCreator : Parcelable.Creator<BLE> {
            override fun createFromParcel(parcel: Parcel): BLE {
                parcel.readInt()
                return BLE
            }

            override fun newArray(size: Int): Array<BLE?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object BusinessTransactionTypeFactory {
        /**
         * Never throws for a non-null input. Any string that matches neither decoded constant
         * yields Normal.
         */
        fun parse(type: String): BusinessTransactionType {
            // Upper-casing with Locale.ROOT makes the match case-insensitive and independent of
            // the device language. A decoded constant containing lower-case letters could
            // therefore never match.
            return when (type.uppercase(Locale.ROOT)) {
                StringDecoder.decode(27368) -> Identity
                StringDecoder.decode(27369) -> BLE
                else -> Normal
            }
        }
    }
}
