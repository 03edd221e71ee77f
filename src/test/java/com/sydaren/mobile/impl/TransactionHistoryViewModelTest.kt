package com.sydaren.mobile.impl

import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import com.sydaren.mobile.api.core.LTTransactionAPIClient
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.mobile.transaction.model.Transaction
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The history view model loads its filters from the backend (a server started here). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TransactionHistoryViewModelTest {
    private val paths = ConcurrentLinkedQueue<String>()
    private val backend = LocalBackend { _, path ->
        paths.add(path)
        when {
            path.endsWith("/transactionHistoryFilters") ->
                200 to """{"spIds":["sp-1"],"historyExist":true,"oldestTransactionDate":1700000000,"recordingStartDate":1600000000,"statuses":["APPROVED","nonsense"]}"""
            path.endsWith("/transactionHistory") -> 500 to ""
            else -> 200 to """{"id":"sp-1","name":"Bank"}"""
        }
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun filtersComeFromTheBackendWithTheServiceProvidersNames() {
        val viewModel = historyViewModel(backend.baseUrl)

        viewModel.observeFilters(null, Fragment()) { }
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.uiState.value.historyState.filters == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }

        val filters = viewModel.uiState.value.historyState.filters!!
        assertEquals(listOf(LTEnumTransactionStatus.APPROVED, LTEnumTransactionStatus.UNKNOWN), filters.statusItems.map { it.statusEnum })
        assertEquals(listOf("Bank"), filters.serviceProviderItems.map { it.spName })
        assertEquals(listOf("sp-1"), filters.serviceProviderItems.single().spIds)
        assertEquals(Date(1_700_000_000_000), filters.oldestTransactionDate)
        assertTrue(paths.first().endsWith("/user/u-1/device/i-1/transactionHistoryFilters"))
    }

    /** The history's tutorial shows once, with the first filters, and not again on a later session change. */
    @Test
    fun tutorialShowsOnceAndNotAgainOnASessionChange() {
        val sessionEvents = MutableStateFlow(0)
        val viewModel = historyViewModel(backend.baseUrl, object : AppBlockedHost by unlockedHost {
            override val uiEvents: StateFlow<*> = sessionEvents
        })

        viewModel.observeFilters(null, Fragment()) { }
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.uiState.value.historyState.filters == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(viewModel.uiState.value.consumeEvent() is HistoryEvent.Tutorial)

        sessionEvents.value = 1
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, viewModel.uiState.value.consumeEvent())
    }
}

/** An unlocked app: the session was proven just now. */
internal val unlockedHost = object : AppBlockedHost {
    override val state: StateFlow<AuthProofState> = MutableStateFlow(AuthProofState(authProofRef = UUID.randomUUID()))
    override val uiEvents: StateFlow<*> = MutableStateFlow(Unit)
    override fun observeAppBlocked(fragment: Fragment, appBlockedCallback: AppBlockedListener): Flow<*> = flowOf(state.value)
    override fun observeAppBlockedWithReset(fragment: Fragment, appBlockedCallback: AppBlockedListener, onResetView: () -> Unit) =
        flowOf(state.value)
}

/** The history view model on the backend at [baseUrl], in an unlocked app; no transaction payload is expected. */
internal fun historyViewModel(baseUrl: String, host: AppBlockedHost = unlockedHost): TransactionHistoryViewModel {
    val context: Context = RuntimeEnvironment.getApplication()
    return TransactionHistoryViewModel(
        TransactionHistoryApiClient(baseUrl, deviceConfiguration(), Dispatchers.IO),
        LTTransactionAPIClient(baseUrl, deviceConfiguration(), Dispatchers.IO),
        object : ListenerContract {
            override suspend fun getTransaction(request: String): Result<Transaction> = error("no payload expected")
            override suspend fun requestSignature(request: String, pin: ByteArray, confirmedTransaction: Boolean) = error("no signing")
        },
        host,
        context.getSharedPreferences("history", Context.MODE_PRIVATE),
    )
}
