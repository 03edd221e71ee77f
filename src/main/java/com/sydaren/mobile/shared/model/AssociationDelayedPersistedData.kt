package com.sydaren.mobile.shared.model

import android.os.Parcelable
import com.sydaren.mobile.impl.SecureStorage
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import strings.aa
import java.util.Date

/**
 * The final activation time is stored in epoch seconds. Remaining seconds truncate toward zero, so
 * 1.9 s left gives 1 and 0.9 s gives 0, which makes isFuture false.
 */
@JsonClass(generateAdapter = false)
@Parcelize
data class AssociationDelayedPersistedData(
    /**
     * Timestamp of the final activation, in seconds.
     */
    var dateTimestampFinalActivation: Long
) : Parcelable {
    //region Model

    private val finalActivationDate: Date
        get() = Date(dateTimestampFinalActivation * 1000L)

    /**
     * @return remaining seconds until the final activation
     */
    fun getRemainingSeconds(): Int = ((finalActivationDate.time - Date().time) / 1000.0f).toInt()

    /**
     * @return true if the final activation lies in the future, otherwise false
     */
    fun isFuture(): Boolean = getRemainingSeconds() > 0

    //endregion

    //region storage

    suspend fun persist(secureStorage: SecureStorage) {
        // Both the delayed data and the activation state are written within the same edit block.
        secureStorage.edit {
            it.putAssociationDelayedData(this)
            it.setActivationState(aa.b(29166))
        }
    }

    companion object {
        fun load(secureStorage: SecureStorage): AssociationDelayedPersistedData? {
            // Returns null unless the activation state is the one persist writes, even when
            // delayed data is stored.
            return if (secureStorage.getActivationState() == aa.b(29166)) {
                secureStorage.associationDelayedData
            } else null
        }
    }

    //endregion

}
