/*
 * Keeps one encrypted backup in a fixed folder under the app's files directory and answers
 * questions about it. saveBackup turns a Backup into JSON, encrypts it with an EncryptionHelper
 * built from the pin rules and the user id, and writes it under a fixed file name. loadBackup
 * reads those bytes and reverses the steps with a helper built the same way, so save and load must
 * use the same userId. File reads and listings run on the background dispatcher. Reminder state is
 * kept in shared preferences through delegated properties.
 */
package com.sydaren.mobile.backup

import android.content.Context
import android.content.SharedPreferences
import com.sydaren.mobile.impl.AppConfig
import kotlinx.coroutines.CoroutineDispatcher
import com.sydaren.mobile.impl.BackupService
import com.sydaren.mobile.impl.DateUtils
import com.sydaren.mobile.impl.EncryptionHelper
import com.sydaren.mobile.impl.FileHelper
import com.sydaren.mobile.impl.JsonMapper
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.SecureStorage
import com.sydaren.mobile.impl.booleanPreference
import com.sydaren.mobile.impl.nullableDatePreference
import com.sydaren.mobile.shared.backup.Backup
import kotlinx.coroutines.withContext
import strings.StringDecoder
import java.io.File
import java.security.NoSuchAlgorithmException
import java.util.Date
import javax.crypto.NoSuchPaddingException
import strings.StringTable

/**
 * @suppress INTERNAL
 *
 * Manages the backup processes
 *
 */
@Keep2
internal class BackupRepository(
    private val backgroundDispatcher: CoroutineDispatcher,
    context: Context,
    private val config: AppConfig,
    private val fileHelper: FileHelper,
    private val secureStorage: SecureStorage,
    sharedPreferences: SharedPreferences
) : BackupService {

    /**
     * Every read, write, listing and delete in this class uses this one folder.
     */
    private val filesPath: String = context.filesDir.absolutePath + "/213182fc098d4392ad7864f246482815"

    private val luxIdFileName = "4a2b27f47a8311ec90d60242ac120003.luxid"

    /**
     * Backed by shared preferences, so the value survives process restarts; it stays null until a
     * date is stored.
     */
    private var lastActivationDate: Date? by sharedPreferences.nullableDatePreference(
        "c670a82f-a457-4d07-8bff-bd871de57a5e",
        null
    )

    private var reminderShown: Boolean by sharedPreferences.booleanPreference(
        "977af3f1-5161-4833-rth-1c333dbe6d55",
        false
    )
    /**
     * The cheap listing check runs first; a backup that fails to decrypt or parse with this userId
     * also gives false.
     */
    override suspend fun canRestore(userId: String): Boolean {
        if (!this.hasLocalBackups()) return false
        return (this.loadBackup(userId) != null)
    }

    override suspend fun isReminderDue(): Boolean {
        val now = Date()
        // Without a stored date the reminder counts as due
        val delay: Int = (this.lastActivationDate?.let { DateUtils.daysBetween(it, now) } ?: 7)
        // For example, a last activation 3 days ago gives 3, so the reminder is not due; with no
        // stored date the value is 7, which passes.
        val hasEnoughTimePassedWithoutBackup: Boolean = delay >= 7

        // Compares the stored activation state with a table string; all four conditions must hold
        // for the reminder to be due.
        val isActivated = this.secureStorage.activationState() == StringTable.get(10405)
        return isActivated && !this.hasLocalBackups() && !this.reminderShown && hasEnoughTimePassedWithoutBackup
    }

    override suspend fun hasLocalBackups(): Boolean {
        return this.listBackupFiles().isNotEmpty()
    }

    override suspend fun loadBackup(userId: String): Backup? {
        // Reads the file directly by name rather than through listBackupFiles; a missing file
        // means there is no backup.
        val bytes = this.readFileBytes(this.luxIdFileName) ?: return null

        val encryptionHelper = EncryptionHelper(this.backgroundDispatcher, this.config.pinRules, userId)

        // Any decryption or JSON failure is logged and turned into null rather than thrown.
        return try {
            val json = encryptionHelper.decrypt(bytes)
            JsonMapper.instance().adapter(Backup::class.java).fromJson(json)
        } catch (e: Exception) {
            Logger.error(e, "Failed to parse Backup")
            null
        }
    }

    override suspend fun saveBackup(userId: String, backupData: Backup) {
        try {
            val keyJsonAdapter = JsonMapper.instance().adapter(Backup::class.java)
            val json = keyJsonAdapter.toJson(backupData)
            val encryptionHelper = EncryptionHelper(
                this.backgroundDispatcher,
                this.config.pinRules,
                userId
            )
            // If the adapter returns null, json!! throws, and the generic catch turns that into
            // UnknownError.
            val bytes = encryptionHelper.encrypt(json!!)
            fileHelper.writeFile(filesPath, bytes, luxIdFileName)
        } catch (e: NoSuchAlgorithmException) {
            throw BackupException.IncorrectData()
        } catch (e: NoSuchPaddingException) {
            throw BackupException.IncorrectData()
        } catch (e: Exception) {
            throw BackupException.UnknownError()
        }
    }

    override suspend fun deleteBackup() {
        fileHelper.delete(filesPath, "luxid")
    }

    /**
     * hasLocalBackups, and through it canRestore and isReminderDue, depend on this list being
     * non-empty.
     */
    internal suspend fun listBackupFiles(): List<File> {
        return withContext(this.backgroundDispatcher) {
            fileHelper.listFiles(filesPath, StringDecoder.decode(12791))
        }
    }

    private fun getBackupDirectory(): File {
        return File(filesPath)
    }

    private suspend fun readFileBytes(fileFullName: String): ByteArray? {
        // Builds the same folder path as filesPath plus the name, so it points where saveBackup
        // writes.
        val filePath = "${this.getBackupDirectory().absolutePath}/${fileFullName}"
        val file = File(filePath)
        if (!file.exists()) return null
        // The existence check runs on the caller's thread; only the read is moved to the
        // background dispatcher.
        return withContext(this.backgroundDispatcher) {
            file.readBytes()
        }
    }
}
