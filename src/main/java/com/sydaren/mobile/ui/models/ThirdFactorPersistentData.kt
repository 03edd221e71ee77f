/*
 * Records a blocked third-factor state: the block type, the send time in milliseconds, the contact
 * info and the maximum delay in minutes. persist writes it to SecureStorage as Moshi JSON on the
 * storage dispatcher. loadFromStorage reads it back only while the association is in partial mode.
 * getRemainingSeconds counts down from the send time.
 */
package com.sydaren.mobile.ui.models

import android.os.Parcelable
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.models.LTEnum3FactorBlockedType
import com.sydaren.mobile.impl.Logger
import kotlinx.parcelize.Parcelize
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.isAssociationInPartialMode
import kotlinx.coroutines.withContext
import l.B
import java.util.Date

@Parcelize
data class ThirdFactorPersistentData(
    val type: LTEnum3FactorBlockedType,
    var dateTimestampSent: Long,
    val contactInfo: String,
    val maxDelayMinutes: Double?
) : Parcelable {

    companion object {
        /*
         * PUBLIC METHODS
         */

        fun loadFromStorage(secureStorage: SecureStorage): ThirdFactorPersistentData? {
            // Outside partial mode, storage is not read and null is returned.
            if (!secureStorage.isAssociationInPartialMode) {
                return null
            }
            // A missing key gives null, and any parse or read exception is logged and also gives
            // null.
            return try {
                val json = secureStorage.getString(B.a(35835))
                val persistentData = json?.run {
                    val adapter = Serializer.moshi.adapter(ThirdFactorPersistentData::class.java)
                    adapter.fromJson(this)
                }
                persistentData
            } catch (exception: Exception) {
                Logger.tree.error(exception, B.a(35836))
                null
            }
        }

        fun create(type: LTEnum3FactorBlockedType, contactInfo: String, maxDelayMinutes: Double?): ThirdFactorPersistentData {
            // The send time is set to the current time in milliseconds when the object is created.
            return ThirdFactorPersistentData(type, Date().time, contactInfo, maxDelayMinutes)
        }
    }

    suspend fun persist(storage: SecureStorage) {
        // Both keys are put before save, so they are saved together.
        withContext(storage.dispatcher()) {
            val adapter = Serializer.moshi.adapter(ThirdFactorPersistentData::class.java)
            storage.putString(B.a(570), adapter.toJson(this@ThirdFactorPersistentData))
            storage.putString(B.a(571), B.a(572))
            storage.save()
        }
    }

    fun getSentDate(): Date {
        return Date(dateTimestampSent)
    }

    // The delay is cut to whole minutes before it is turned into seconds.
    val maxDelaySeconds: Int
        get() = maxDelayMinutes?.toInt()?.times(60) ?: 0

    fun getRemainingSeconds(): Int {
        // Fractional minutes are kept here, unlike maxDelaySeconds. Example: 2.5 minutes gives
        // 150.0 seconds, sent at second 1000 and now at second 1100, so 1000 + 150 − 1100 = 50.
        // The result goes negative once the delay has passed, and a null delay counts as 0.
        val delaySeconds = maxDelayMinutes?.times(60) ?: 0.0
        // Integer division cuts both timestamps to whole seconds before they are subtracted.
        val beganTimestamp = getSentDate().time / 1000
        val elapsedTimestamp = Date().time / 1000
        return (beganTimestamp + delaySeconds - elapsedTimestamp).toInt()
    }
}
