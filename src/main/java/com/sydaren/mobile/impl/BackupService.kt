package com.sydaren.mobile.impl

import com.sydaren.mobile.shared.backup.Backup

/** The encrypted backup file of the activation, kept on the device. */
interface BackupService {
    /** A backup of [userId] can be read back. */
    suspend fun canRestore(userId: String): Boolean

    /** The backup reminder is due: activated for a week without a backup, and not shown yet. */
    suspend fun isReminderDue(): Boolean

    suspend fun hasLocalBackups(): Boolean

    suspend fun loadBackup(userId: String): Backup?

    suspend fun saveBackup(userId: String, backupData: Backup)

    suspend fun deleteBackup()
}
