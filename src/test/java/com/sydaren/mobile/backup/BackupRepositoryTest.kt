package com.sydaren.mobile.backup

import android.app.Application
import android.content.Context
import com.sydaren.mobile.impl.AppConfig
import com.sydaren.mobile.impl.FileHelper
import com.sydaren.mobile.impl.SecureStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import strings.StringTable

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackupRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /** A secure storage that only knows the activation state. */
    private fun storage(activationState: String?): SecureStorage =
        Proxy.newProxyInstance(SecureStorage::class.java.classLoader, arrayOf(SecureStorage::class.java)) { _, method, _ ->
            if (method.name == "activationState" || method.name == "getActivationKey") activationState else null
        } as SecureStorage

    private fun repository(activationState: String?) = BackupRepository(
        Dispatchers.Unconfined, context, AppConfig(null), FileHelper(context), storage(activationState),
        context.getSharedPreferences("backup-test", Context.MODE_PRIVATE)
    )

    /** The backup reminder is due once the device is activated and holds no backup. */
    @Test
    fun reminderIsDueOnlyForAnActivatedDeviceWithoutBackup() = runBlocking {
        assertTrue(repository(StringTable.get(10405)).isReminderDue())
        assertFalse(repository(null).isReminderDue())
        assertFalse(repository(StringTable.get(10405)).hasLocalBackups())
    }
}
