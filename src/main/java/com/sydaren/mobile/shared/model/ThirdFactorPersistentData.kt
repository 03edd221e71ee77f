/*
 * Holds the type, send time, contact info and allowed delay of a third-factor code, and derives
 * its deadline and remaining time from them. persist saves the data and sets the flow state to the
 * same table entry that loadFromStorage requires before it loads anything.
 */
package com.sydaren.mobile.shared.model

import android.os.Parcelable
import com.sydaren.mobile.impl.SecureStorage
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Date
import strings.StringTable

/**
 * Class containing third factor data
 */
@JsonClass(generateAdapter = false)
@Parcelize
data class ThirdFactorPersistentData(
    val type: String,
    var dateTimestampSent: Long,
    val contactInfo: String,
    val maxDelayMinutes: Double?,
) : Parcelable {

    companion object {

        fun loadFromStorage(secureStorage: SecureStorage): ThirdFactorPersistentData? {
            // Returns null unless the stored flow state matches the value that persist writes.
            if (secureStorage.currentFlowState() != StringTable.get(10406)) {
                return null
            }
            return secureStorage.loadThirdFactorData()
        }

        fun createNew(type: String, contactInfo: String, maxDelayMinutes: Double?): ThirdFactorPersistentData {
            return ThirdFactorPersistentData(type, Date().time, contactInfo, maxDelayMinutes)
        }
    }

    fun getDateSent(): Date = Date(dateTimestampSent)

    val maxDateValidation: Date
        get() =
            Date(getLimitDateSec().toLong() * 1000)

    /**
     * Drops fractional minutes, unlike getLimitDateSec: a delay of 2.5 minutes gives 120 here but
     * a 150-second offset there.
     */
    val originalTimeFrameInSeconds: Int
        get() = (maxDelayMinutes?.toInt() ?: 0) * 60

    /**
     * Goes negative once the limit has passed.
     */
    val remainingSeconds: Int
        get() = (getLimitDateSec() - Date().time / 1000).toInt()

    suspend fun persist(storage: SecureStorage) {
        storage.persistAfterBlock {
            saveThirdFactorData(this@ThirdFactorPersistentData)
            setFlowState(StringTable.get(10406))
        }
    }

    /**
     * Takes the send time in whole seconds and adds the delay. For example, a code sent at
     * 1,000,500 ms with a 2.5-minute delay gives 1000 + 150 = 1150.0, and a null delay makes the
     * limit equal to the send second.
     */
    private fun getLimitDateSec(): Double {
        val offsetSec = (maxDelayMinutes ?: 0.0) * 60
        return getDateSent().time / 1000 + offsetSec
    }
}
