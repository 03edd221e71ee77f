/*
 * Stores an encrypted backup as a file under the app's files directory and reads it back for a
 * given user. createBackup turns a Backup into JSON with Moshi, encrypts it with a CypherHelper
 * built from the configured key and the user id, and writes the result to one fixed file name.
 * readBackupFor reverses those steps and reports any failure as null. Disk reads and writes run on
 * the injected background dispatcher. hasBackups and clearBackups work on every file in the backup
 * directory whose extension passes a filter.
 */
package com.sydaren.mobile.backup

import android.content.Context
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.impl.BackgroundDispatcher
import com.sydaren.mobile.impl.BackupConfig
import com.sydaren.mobile.impl.BackupService
import com.sydaren.mobile.impl.KeyProvider
import com.sydaren.mobile.impl.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import l.B
import java.io.File

class BackupServiceManager(
    @BackgroundDispatcher private val backgroundDispatcher: CoroutineDispatcher,
    private val context: Context,
    private val config: BackupConfig
) : BackupService {

    // Decryption or parsing failures are logged and reported as no backup.
    override suspend fun readBackupFor(userId: String): Backup? {
        // A missing file returns null before any key or cipher work starts.
        val source = readFromDisk(getBackupFileName())

        if (source != null) {
            // The helper is built the same way in createBackup, so both sides must keep passing
            // the same config and user id.
            val cypherHelper =
                CypherHelper(backgroundDispatcher, KeyProvider.keyFor(config), userId)

            val plainData = try {
                cypherHelper.decryptData(source)
            } catch (e: Exception) {
                Logger.e(e, B.a(1819))
                // Returning here skips the JSON step entirely.
                return null
            }

            return try {
                // Moshi returns null for a JSON null literal, and callers see that the same as
                // having no backup.
                Serializer.moshi.adapter(Backup::class.java).fromJson(plainData)
            } catch (e: Exception) {
                Logger.e(e, B.a(1819))
                null
            }
        }

        return null
    }

    /**
     * True only when a backup file is listed and the fixed-name file also decrypts and parses;
     * every failure gives false.
     */
    override suspend fun hasValidBackupFor(userId: String): Boolean {
        return if (hasBackups())
            readBackupFor(userId) != null
        else
            false
    }

    override suspend fun clearBackups() {
        // Null means there is nothing to delete. Each matching file is removed, but the directory
        // itself stays.
        listBackupFiles()?.forEach {
            it.delete()
        }
    }

    /**
     * The compareTo check is the same as size > 0, so a missing directory, a failed listing or an
     * empty match all give false.
     */
    override fun hasBackups(): Boolean = listBackupFiles()?.size?.compareTo(0)?.let { it > 0 } ?: false

    override suspend fun createBackup(userId: String, backupData: Backup) {
        val json = Serializer.moshi.adapter(Backup::class.java).toJson(backupData)

        val cypherHelper =
            CypherHelper(backgroundDispatcher, KeyProvider.keyFor(config), userId)

        val encrypted = cypherHelper.encryptString(json)

        // This replaces any earlier backup at the fixed name, so only the latest one is kept.
        saveToDisk(encrypted, getBackupFileName())
    }

    // Null when the backup directory is missing or cannot be listed.
    private fun listBackupFiles(): List<File>? {
        val backupDir = getBackupDirectory()
        if (!backupDir.exists()) return null

        // listFiles gives null when the listing fails, and that null passes through unchanged.
        return backupDir.listFiles()?.asList()?.filter {
            it.extension == B.a(1824)
        }
    }


    private fun getBackupFileName(): String =
        joinFileName(B.a(1825), B.a(1826))

    private fun getBackupDirectory(): File {
        return resolveFile(context.filesDir, B.a(1828))
    }

    private fun joinFileName(
        fileName: String,
        fileExtension: String
    ) = fileName + "." + fileExtension

    private fun resolveFile(
        directory: File,
        childPath: String
    ) = File(directory.absolutePath + "/" + childPath)

    private suspend fun saveToDisk(backup: ByteArray, fileFullName: String) {
        withContext(backgroundDispatcher) {
            // The parent directory must exist before createNewFile, which throws an IOException
            // otherwise.
            val dest = getBackupDirectory().absolutePath + "/" + fileFullName
            deleteFile(dest)
            ensureParentDirectory(dest)

            val file = File(dest)
            file.createNewFile()
            file.writeBytes(backup)
        }
    }

    private fun deleteFile(filePath: String) {
        val file = File(filePath)
        if (!file.exists()) return
        file.delete()
    }

    private fun ensureParentDirectory(
        filePath: String
    ) {
        val file = File(filePath)
        // mkdir creates only the last directory level, so this depends on context.filesDir already
        // existing.
        with(file.parentFile) {
            if (!this.exists()) mkdir()
        }
    }

    private suspend fun readFromDisk(
        fileFullName: String,
    ): ByteArray? {
        val path = getBackupDirectory().absolutePath + "/" + fileFullName

        val file = File(path)
        // The existence check runs on the caller's thread; only the read itself moves to the
        // background dispatcher.
        if (!file.exists()) return null

        return withContext(backgroundDispatcher) {
            file.readBytes()
        }
    }
}
