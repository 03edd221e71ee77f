/*
 * Wires ActivationViewModel with real storage, prefs and a BackupViewModel whose two APIs are
 * empty proxies, then runs its final activation step. It reads the result back through a separate
 * SecureStorage over the same memory store and through a new SessionStore.
 */
package com.sydaren.mobile.ui.flowlogin

import android.app.Application
import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydaren.mobile.api.core.AuthenticatedApi
import com.sydaren.mobile.backup.BackupRepository
import com.sydaren.mobile.impl.AppConfig
import com.sydaren.mobile.impl.BackupViewModel
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.FileHelper
import com.sydaren.mobile.impl.LockoutCounter
import com.sydaren.mobile.impl.MemoryStore
import com.sydaren.mobile.impl.MessageApi
import com.sydaren.mobile.impl.PincodePrefsImpl
import com.sydaren.mobile.impl.SecureStorageFactory
import com.sydaren.mobile.impl.SessionStore
import com.sydaren.mobile.impl.UserPrefsImpl
import com.sydaren.mobile.impl.deviceConfiguration
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.apiJWTKey
import com.sydaren.mobile.vasco.storage.deviceInstanceID
import com.sydaren.mobile.vasco.storage.userInternalId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import strings.StringTable

/**
 * The login flow's last step stores the API session where the next start reads it: the session
 * restore finds the key and the ids in the key-value storage, the main screen finds the
 * activation complete.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivationViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * One preferences file is shared by the PIN prefs, the lockout counter, the user prefs and
     * both backup classes.
     */
    private val prefs = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
    /**
     * Both storage and keyValues wrap this one store, so the assertions read through keyValues
     * what was stored through storage.
     */
    private val store = MemoryStore()
    private val storage = SecureStorageFactory.create(Dispatchers.Unconfined, store, null)
    private val keyValues = SecureStorage(store, Dispatchers.Unconfined)

    /**
     * A dynamic proxy of interface T whose every method returns null; T must be an interface, and
     * a method with a primitive return type would throw on that null.
     */
    private inline fun <reified T> unused(): T =
        java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun finalStepStoresTheSessionWhereTheNextStartReadsIt() {
        // The Firebase getInstance calls below need the default app to exist first.
        FirebaseApp.initializeApp(context)
        val backups = BackupViewModel(
            BackupRepository(Dispatchers.Unconfined, context, AppConfig(null), FileHelper(context), storage, prefs),
            unused<AuthenticatedApi>(), unused<MessageApi>(), keyValues,
            EventTracker(FirebaseAnalytics.getInstance(context)), FirebaseCrashlytics.getInstance(), prefs
        )
        val viewModel = ActivationViewModel(
            context, storage, PincodePrefsImpl(prefs), LockoutCounter(prefs), backups, UserPrefsImpl(prefs), deviceConfiguration()
        )

        // Runs checkAndActivate to completion on the test thread and expects true.
        assertTrue(runBlocking { viewModel.checkAndActivate(isFinalStep = true) })

        assertArrayEquals(byteArrayOf(1, 2, 3), keyValues.apiJWTKey)
        assertEquals("i-1", keyValues.deviceInstanceID)
        assertEquals("u-1", keyValues.userInternalId)
        // The state is compared with the string-table entry, not with a literal.
        assertEquals(StringTable.get(10405), storage.activationState())
        // A new SessionStore on the same context stands for the next start reading the session.
        assertTrue(SessionStore(context).isReady())
    }
}
