package com.sydaren.mobile.shared.backup

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Restore information of a backup.
 */
@JsonClass(generateAdapter = false)
@Parcelize
data class Backup(
    val version: Int,
    val restoreId: String,
    val restoreSecret: String,
    val instanceId: String,
    val creationDate: Long,
    val deviceName: String
) : Parcelable
