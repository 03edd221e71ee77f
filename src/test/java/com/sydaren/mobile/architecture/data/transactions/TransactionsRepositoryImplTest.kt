package com.sydaren.mobile.architecture.data.transactions

import com.google.firebase.analytics.FirebaseAnalytics
import com.sydaren.mobile.api.core.LTTransactionAPIClient
import com.sydaren.mobile.error.exceptions.LtApiResponseException
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.LocalBackend
import com.sydaren.mobile.impl.MemoryStore
import com.sydaren.mobile.impl.deviceConfiguration
import com.sydaren.mobile.vasco.storage.SecureStorage
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The home's pending transactions come from the backend (a server started here): short ones
 * and extended ones (ten minutes or more to sign) go to their own lists, expired ones are dropped,
 * and a transaction the server says was already consumed leaves the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TransactionsRepositoryImplTest {
    private val answers = ConcurrentLinkedQueue<Pair<Int, String>>()
    private val backend = LocalBackend { _, _ -> answers.poll() ?: (500 to "") }
    private val configuration = deviceConfiguration()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val repository = TransactionsRepositoryImpl(
        LTTransactionAPIClient(backend.baseUrl, configuration, Dispatchers.IO),
        scope,
        SecureStorage(MemoryStore(), Dispatchers.Unconfined),
        EventTracker(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())),
        Dispatchers.IO,
    )

    @After
    fun stop() {
        scope.cancel()
        backend.stop()
    }

    private fun transaction(id: String, validFor: Long): String {
        val now = System.currentTimeMillis() / 1000
        return """{"transactionId":"$id","creationDate":${now - 60},"type":"NORMAL","transactionPayload":"p-$id","expirationDate":${now - 60 + validFor}}"""
    }

    private fun list(vararg transactions: String) =
        """{"transactions":[${transactions.joinToString(",")}],"blockBiometry":false,"killSwitchLevel":"OK"}"""

    @Test
    fun pendingTransactionsAreSplitAndAConsumedOneLeavesTheList() = runBlocking {
        answers.add(200 to list(transaction("short", 300), transaction("extended", 900), transaction("expired", 30)))

        repository.refreshNetworkData().collect()

        assertEquals(listOf("short"), repository.shortTransactions.first().map { it.transactionId })
        assertEquals(listOf("extended"), repository.extendedTransactions.first().map { it.transactionId })

        answers.add(400 to """{"code":107,"restart":false}""")
        try {
            repository.confirm("123456", "short").collect()
            fail("an already consumed transaction is an error")
        } catch (e: LtApiResponseException) {
            assertTrue(repository.shortTransactions.first().isEmpty())
        }
    }
}
