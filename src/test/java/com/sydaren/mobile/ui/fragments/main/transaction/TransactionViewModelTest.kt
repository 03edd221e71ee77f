package com.sydaren.mobile.ui.fragments.main.transaction

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydaren.mobile.api.core.LTAuthenticatedAPIClient
import com.sydaren.mobile.api.core.LTTransactionAPIClient
import com.sydaren.mobile.architecture.data.transactions.TransactionsRepositoryImpl
import com.sydaren.mobile.backup.BackupRepository
import com.SydaRenMobile.R
import com.sydaren.mobile.BR
import com.sydaren.mobile.impl.AppConfig
import com.sydaren.mobile.impl.AuthResult
import com.sydaren.mobile.impl.BackupViewModel
import com.sydaren.mobile.impl.CountDownModel
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.FileHelper
import com.sydaren.mobile.impl.LocalBackend
import com.sydaren.mobile.impl.MemoryStore
import com.sydaren.mobile.impl.MessageApi
import com.sydaren.mobile.impl.NotificationViewModel
import com.sydaren.mobile.impl.OneTimePassword
import com.sydaren.mobile.impl.ResponseSource
import com.sydaren.mobile.impl.SecureStorage
import com.sydaren.mobile.impl.SubViewModel
import com.sydaren.mobile.impl.TransactionFragmentBinding2
import com.sydaren.mobile.impl.TransactionResult
import com.sydaren.mobile.impl.UserPrefsImpl
import com.sydaren.mobile.impl.deviceConfiguration
import com.sydaren.mobile.transaction.model.BusinessTransactionType
import com.sydaren.mobile.transaction.model.SensitivityLevel
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import com.sydaren.mobile.transaction.model.ValidationSteps
import com.sydaren.mobile.vasco.storage.userSubscribedToNotification
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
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
 * A transaction of the home list that the user signed goes to the backend as a confirmation
 * (a rejection as a deletion), and the list then closes the transaction.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransactionViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val requests = ConcurrentLinkedQueue<String>()
    // The server answers a confirmation or rejection with the transactions still pending: none.
    private val backend = LocalBackend { method, _ ->
        requests.add(method)
        200 to """{"transactions":[],"blockBiometry":false,"killSwitchLevel":"OK"}"""
    }
    private val configuration = deviceConfiguration()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val storage = com.sydaren.mobile.vasco.storage.SecureStorage(MemoryStore(), Dispatchers.Unconfined)
    private val prefs = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)

    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private fun viewModel(): TransactionViewModel {
        FirebaseApp.initializeApp(context)
        val tracker = EventTracker(FirebaseAnalytics.getInstance(context))
        val noSecureMessages = object : MessageApi {
            override suspend fun decodeTransaction(payload: String) = Result.failure<com.sydaren.mobile.vasco.model.Transaction>(IllegalStateException())
            override suspend fun signTransaction(payload: String, pin: ByteArray, isUsingBiometry: Boolean) = Result.failure<String>(IllegalStateException())
        }
        val backups = BackupViewModel(
            BackupRepository(Dispatchers.Unconfined, context, AppConfig(null), FileHelper(context), nothing<SecureStorage>(), prefs),
            LTAuthenticatedAPIClient(backend.baseUrl, configuration, Dispatchers.IO),
            noSecureMessages, storage, tracker, FirebaseCrashlytics.getInstance(), prefs,
        )
        return TransactionViewModel(
            ContextWrapper(context),
            TransactionsRepositoryImpl(LTTransactionAPIClient(backend.baseUrl, configuration, Dispatchers.IO), scope, storage, tracker, Dispatchers.IO),
            configuration, nothing<SecureStorage>(), tracker, nothing<ResponseSource>(), UserPrefsImpl(prefs),
            backups, CountDownModel(), SubViewModel(LTTransactionAPIClient(backend.baseUrl, configuration, Dispatchers.IO)),
            NotificationViewModel(context, storage), Dispatchers.Unconfined, Dispatchers.Main,
        )
    }

    @After
    fun stop() {
        scope.cancel()
        backend.stop()
    }

    private fun signed(id: String) = TransactionInfoSign(
        BusinessTransactionType.Normal, ValidationSteps.Otp, SensitivityLevel.Low(null), id, "payload", null, null, null, null,
    )

    private fun TransactionViewModel.awaitState(): TransactionState? {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            events().value?.peekContent()?.let { if (it != TransactionState.Step.Step0) return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun signedTransactionIsConfirmedAndClosed() {
        val viewModel = viewModel()

        viewModel.onTransactionResult(Fragment(), TransactionResult.TransactionSuccess(OneTimePassword.PlainOtp("123456"), signed("t-1")))

        assertEquals(TransactionState.Closed, viewModel.awaitState())
        assertEquals(listOf("POST"), requests.toList())
    }

    @Test
    fun rejectedTransactionIsDeletedAndCancelled() {
        val viewModel = viewModel()

        viewModel.onTransactionResult(Fragment(), TransactionResult.TransactionRejected(OneTimePassword.PlainOtp("123456"), signed("t-2")))

        assertEquals(TransactionState.Cancelled, viewModel.awaitState())
        assertEquals(listOf("DELETE"), requests.toList())
    }

    @Test
    fun notificationRowSwitchSubscribesToPushMessages() {
        val viewModel = viewModel()
        val themed = ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light)
        val row = TransactionFragmentBinding2(null, LayoutInflater.from(themed).inflate(R.layout.item_home_subscribe_to_notification, null))
        row.setVariable(BR.model, viewModel)
        row.executePendingBindings()
        assertFalse(row.switchView.isChecked)

        row.switchView.isChecked = true

        assertTrue(storage.userSubscribedToNotification)
        assertEquals(AuthResult.Success, viewModel.notificationViewModel.getAuthResult().value?.peekContent())
    }
}
