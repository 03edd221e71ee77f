package com.sydaren.mobile.shared.backup

import android.os.Parcelable
import com.sydaren.mobile.impl.ui9
import com.sydaren.mobile.impl.ysd

/**
 * Restore information of a backup.
 */
@ui9(generateAdapter = false)
@ysd
data class Backup(
    val version: Int,
    val restoreId: String,
    val restoreSecret: String,
    val instanceId: String,
    val creationDate: Long,
    val deviceName: String
) : Parcelable
