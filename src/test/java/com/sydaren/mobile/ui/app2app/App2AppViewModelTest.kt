package com.sydaren.mobile.ui.app2app

import android.net.Uri
import com.google.firebase.analytics.FirebaseAnalytics
import com.sydaren.mobile.api.core.LTTransactionAPIClient
import com.sydaren.mobile.api.core.interceptor.UserAgentHeaderInterceptor
import com.sydaren.mobile.architecture.data.transactions.TransactionsRepositoryImpl
import com.sydaren.mobile.impl.App2AppTransactionHandler
import com.sydaren.mobile.impl.App2AppUriProcessor
import com.sydaren.mobile.impl.Checkable
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.JwtProcessor
import com.sydaren.mobile.impl.LocalBackend
import com.sydaren.mobile.impl.MemoryStore
import com.sydaren.mobile.impl.OneTimePassword
import com.sydaren.mobile.impl.TransactionResult
import com.sydaren.mobile.impl.UrlSchemeRouter
import com.sydaren.mobile.impl.deviceConfiguration
import com.sydaren.mobile.vasco.storage.SecureStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Another app sends a secure message with its callbacks; once signed, the app answers on the
 * success callback with the one-time code in place of %_OTP_%. A device that is not activated
 * answers on the error callback with App2App error 4.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class App2AppViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val tracker = EventTracker(FirebaseAnalytics.getInstance(app))
    private val backend = LocalBackend { _, _ -> 500 to "" }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val repository = TransactionsRepositoryImpl(
        LTTransactionAPIClient(backend.baseUrl, deviceConfiguration(), Dispatchers.IO),
        scope, SecureStorage(MemoryStore(), Dispatchers.Unconfined), tracker, Dispatchers.IO,
    )
    private val router = UrlSchemeRouter(
        App2AppUriProcessor(UserAgentHeaderInterceptor(byteArrayOf(1), "app", "1", "1") { null }, tracker),
        App2AppTransactionHandler(repository, object : JwtProcessor {
            override suspend fun verifyJwt(jwtString: String) = null
        }, tracker),
    )

    // Each callback is an encoded URL inside the query; the cancel callback is read under the
    // key the hidden string table names.
    private fun callback(url: String) = Uri.encode(Uri.encode(url))
    private val request = Uri.parse(
        "caller://sign?secure_message=PAYLOAD&spId=sp-1" +
            "&x-success=" + callback("https://caller.example/ok?otp=%_OTP_%") +
            "&x-error=" + callback("https://caller.example/error") +
            "&s46343=" + callback("https://caller.example/cancel")
    )

    @After
    fun stop() {
        scope.cancel()
        backend.stop()
    }

    private fun viewModel(activated: Boolean) = App2AppViewModel(app, object : Checkable {
        override fun isEnabled() = activated
    }, router, tracker).apply { uri = request }

    private fun App2AppViewModel.action(): AppAction {
        ShadowLooper.idleMainLooper()
        return events().value!!.peekContent()
    }

    @Test
    fun signedRequestReturnsTheOtpOnTheSuccessCallback() {
        val viewModel = viewModel(activated = true)

        viewModel.checkActivation()
        val show = viewModel.action() as AppAction.Show
        assertEquals("PAYLOAD", show.transactionInfoSign.transactionPayload)
        assertEquals("sp-1", show.transactionInfoSign.spId)

        viewModel.handleTransactionResult(
            TransactionResult.TransactionSuccess(OneTimePassword.PlainOtp("123456"), show.transactionInfoSign)
        )
        assertEquals(AppAction.ReturnData(Uri.parse("https://caller.example/ok?otp=123456")), viewModel.action())
    }

    @Test
    fun deviceNotActivatedAnswersOnTheErrorCallback() {
        val viewModel = viewModel(activated = false)

        viewModel.checkActivation()

        assertEquals(AppAction.ReturnData(Uri.parse("https://caller.example/error?ErrorCode=4")), viewModel.action())
    }
}
