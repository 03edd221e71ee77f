package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.LTTransactionAPIClient
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.apiJWTKey
import com.sydaren.mobile.vasco.storage.apiJWTKeyExpirationDate
import java.util.Date
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A call on an expired session refreshes it first (a server started here answers the refresh
 * transaction), and the refreshed key reaches secure storage through SecureJwtChangeListener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SecureJwtChangeListenerTest {
    private val answers = ConcurrentLinkedQueue<String>()
    private val backend = LocalBackend { _, _ -> answers.poll()?.let { 200 to it } ?: (500 to "") }
    private val storage = SecureStorage(MemoryStore(), Dispatchers.Unconfined)

    @After
    fun stop() = backend.stop()

    @Test
    fun refreshedSessionKeyIsPersisted() {
        val configuration = deviceConfiguration(SecureJwtChangeListener(storage), Date(System.currentTimeMillis() - 1_000))
        val expiry = System.currentTimeMillis() + 3_600_000
        answers.add("""{"transactionId":"t-refresh","creationDate":1,"type":"NORMAL","transactionPayload":"p","expirationDate":2}""")
        answers.add("""{"tokenKeyPayload":"sealed","expirationDate":$expiry,"internalUserId":"u-1"}""")
        answers.add("""{"transactions":[],"blockBiometry":false,"killSwitchLevel":"OK"}""")

        val result = runBlocking { LTTransactionAPIClient(backend.baseUrl, configuration, Dispatchers.IO).fetchTransactions() }

        assertTrue(result.toString(), result is ApiResult.Success)
        assertArrayEquals(byteArrayOf(13, 14, 15), storage.apiJWTKey)
        assertEquals(Date(expiry), storage.apiJWTKeyExpirationDate)
    }
}
