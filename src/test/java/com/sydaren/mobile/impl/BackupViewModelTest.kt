package com.sydaren.mobile.impl

import android.app.Application
import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydaren.mobile.api.core.LTAuthenticatedAPIClient
import com.sydaren.mobile.backup.BackupRepository
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Deleting the backup asks the server for the delete transaction, and once the user has
 * signed it, sends the signature and removes the backup kept on the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackupViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val requests = ConcurrentLinkedQueue<String>()
    private val backend = LocalBackend { method, _ ->
        requests.add(method)
        if (method == "GET") 200 to """{"transactionId":"b-1","creationDate":1,"type":"NORMAL","transactionPayload":"p-1","expirationDate":2}""" else 200 to ""
    }
    private val storage = com.sydaren.mobile.vasco.storage.SecureStorage(MemoryStore(), Dispatchers.Unconfined)
    // The backup file itself asks nothing of the activation's store.
    private val activationStore = java.lang.reflect.Proxy.newProxyInstance(
        SecureStorage::class.java.classLoader, arrayOf(SecureStorage::class.java)) { _, _, _ -> null } as SecureStorage
    private val backups = BackupRepository(
        Dispatchers.Unconfined, context, AppConfig(null), FileHelper(context), activationStore,
        context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
    )

    // Deleting signs nothing on the device: the user's signature comes with the sign result.
    private val noSecureMessages = object : MessageApi {
        override suspend fun decodeTransaction(payload: String) = Result.failure<com.sydaren.mobile.vasco.model.Transaction>(IllegalStateException())
        override suspend fun signTransaction(payload: String, pin: ByteArray, isUsingBiometry: Boolean) = Result.failure<String>(IllegalStateException())
    }

    @After
    fun stop() = backend.stop()

    private fun BackupViewModel.awaitEvent(): BackupEvent {
        val end = System.currentTimeMillis() + 5_000
        while (state.value.event == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return state.value.event!!.also { state.value = state.value.copy(event = null) }
    }

    @Test
    fun signedDeleteTransactionRemovesTheBackupOnTheDevice() {
        FirebaseApp.initializeApp(context)
        // A backup made earlier (its cipher names are hidden strings, so its bytes stand here).
        val backupFolder = File(context.filesDir, "213182fc098d4392ad7864f246482815")
        FileHelper(context).writeFile(backupFolder.path, byteArrayOf(1, 2, 3), "4a2b27f47a8311ec90d60242ac120003.luxid")

        val viewModel = BackupViewModel(
            backups, LTAuthenticatedAPIClient(backend.baseUrl, deviceConfiguration(), Dispatchers.IO),
            noSecureMessages, storage, EventTracker(FirebaseAnalytics.getInstance(context)),
            FirebaseCrashlytics.getInstance(), context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
        )

        viewModel.launchRestore()
        val deleting = viewModel.awaitEvent() as BackupEvent.UiStateDeleting
        assertEquals("b-1", deleting.payload.transactionId)

        val signed = TransactionInfoSign.fromPayloadData(deleting.payload)
        viewModel.onTransactionResult(androidx.fragment.app.Fragment(), TransactionResult.TransactionSuccess(OneTimePassword.PlainOtp("123456"), signed))

        assertTrue(viewModel.awaitEvent() is BackupEvent.UiStateDone)
        assertEquals(listOf("GET", "DELETE"), requests.toList())
        assertFalse(backupFolder.listFiles()!!.any { it.extension == "luxid" })
        assertTrue(viewModel.isRestoreEnabled())
    }
}
