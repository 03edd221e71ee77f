/*
 * Models three levels of transaction sensitivity, each carrying a reason string, as Parcelable
 * classes that can pass between Android components. Each level writes only its reason to the
 * parcel, and its creator reads it back in the same order. The factory builds the matching level
 * from a SensitivityLevel, first decoding its reason from Base64 into UTF-8 text. If decoding or
 * construction throws, the factory returns null.
 */
package com.sydaren.mobile.transaction.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.ErrorReporter
import com.sydaren.mobile.impl.ErrorCode
import com.sydaren.mobile.impl.NotNull
import strings.StringDecoder
import java.nio.charset.StandardCharsets

/**
 * The three subclasses are matched exhaustively in isSensitive, getReasonText and the factory, so
 * adding a level means updating all three.
 */
sealed class SensitivityLevelUI : Parcelable {
    abstract val reason: String?


    @ApiModel
    data class Low(override val reason: String?) : SensitivityLevelUI() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(reason)
        }

        override fun describeContents() = 0

        // The reason is concatenated directly, so an absent reason prints as the text "null"
        // before the closing parenthesis.
        override fun toString(): String = StringDecoder.decode(37221) + reason + ")"

        companion object {
            @NotNull
            @JvmField
            val CREATOR: Parcelable.Creator<Low> = LowUICreator()
        }

        class LowUICreator : Parcelable.Creator<Low> {
            /**
             * Reads exactly the one string written by writeToParcel; Low accepts a null reason, so
             * no null check is needed.
             */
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
    data class Medium(override val reason: String) : SensitivityLevelUI() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(reason)
        }

        override fun describeContents() = 0

        companion object {
            @NotNull
            @JvmField
            val CREATOR: Parcelable.Creator<Medium> = MediumUICreator()
        }

        class MediumUICreator : Parcelable.Creator<Medium> {
            /**
             * The reason must be non-null here, so a parcel holding a null string makes the !!
             * throw NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel): Medium {
                return Medium(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Medium?> {
                return arrayOfNulls(size)
            }
        }
    }

    @ApiModel
    data class High(override val reason: String) : SensitivityLevelUI() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(reason)
        }

        override fun describeContents() = 0

        companion object {
            @NotNull
            @JvmField
            val CREATOR: Parcelable.Creator<High> = HighUICreator()
        }

        class HighUICreator : Parcelable.Creator<High> {
            override fun createFromParcel(parcel: Parcel): High {
                return High(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<High?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only Low counts as non-sensitive; Medium and High both return true.
     */
    fun isSensitive(): Boolean {
        return when (this) {
            is High -> true
            is Low -> false
            is Medium -> true
        }
    }

    fun getReasonText(): String? {
        return when (this) {
            is High -> this.reason
            is Low -> this.reason
            is Medium -> this.reason
        }
    }

    companion object SensitivityLevelUIFactory {
        fun fromSensitivityLevel(sensitivityLevel: SensitivityLevel): SensitivityLevelUI? {
            // A Low with no reason returns at once, without decoding or reaching ErrorReporter.
            return if (sensitivityLevel is SensitivityLevel.Low && sensitivityLevel.getReason() == null) {
                Low(null)
            } else try {
                // The reason arrives as Base64 text without padding or line wraps
                val reason = sensitivityLevel.getReason()?.trim()?.toByteArray(StandardCharsets.UTF_8)
                    ?.let { Base64.decode(it, Base64.NO_PADDING or Base64.NO_WRAP) ?: ByteArray(0) }
                    ?.decodeToString(throwOnInvalidSequence = true)
                    ?: ErrorReporter.report(ErrorCode.UNKNOWN_ERROR)
                // By here the reason holds decoded text; for example, "  aGk " is trimmed to
                // "aGk", which decodes to the bytes of "hi". Bad Base64 throws
                // IllegalArgumentException, and malformed UTF-8 throws because
                // throwOnInvalidSequence is true.
                when (sensitivityLevel) {
                    is SensitivityLevel.High -> High(reason)
                    is SensitivityLevel.Medium -> Medium(reason)
                    is SensitivityLevel.Low -> Low(reason)
                }
            } catch (e: Exception) {
                // Every exception from decoding or construction ends here, so callers must treat
                // null as a level that could not be built.
                null
            }
        }
    }
}
