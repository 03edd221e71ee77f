package com.sydaren.mobile.impl

import com.sun.net.httpserver.HttpServer
import com.sydaren.mobile.api.core.LTTransactionAPIClient
import com.sydaren.mobile.api.core.NetworkSession
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.apiJWTKey
import com.sydaren.mobile.vasco.storage.apiJWTKeyExpirationDate
import java.net.InetSocketAddress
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
 * J33: a call on an expired session refreshes it first (a server started here answers the refresh
 * transaction), and the refreshed key reaches secure storage through SecureJwtChangeListener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SecureJwtChangeListenerTest {
    private val answers = ConcurrentLinkedQueue<String>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            exchange.requestHeaders.filterKeys { it !in setOf("Host", "Content-length", "Connection", "Accept-encoding", "User-agent") }
                .forEach { (name, values) -> exchange.responseHeaders[name] = values }
            val bytes = (answers.poll() ?: "").toByteArray()
            exchange.sendResponseHeaders(if (bytes.isEmpty()) 500 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    private val storage = SecureStorage(MemoryStore(), Dispatchers.Unconfined)

    @After
    fun stop() = server.stop(0)

    @Test
    fun refreshedSessionKeyIsPersisted() {
        val session = NetworkSession(SecureJwtChangeListener(storage)).apply {
            sessionContext.setUserIds("u-1", "i-1")
            sessionContext.setApiJwtKey(byteArrayOf(1), Date(System.currentTimeMillis() - 1_000))
        }
        val configuration = LTApiConfiguration(session, object : LTApiConfiguration.CryptoManager {
            override suspend fun signTransaction(response: LTTransactionPayloadDataResponse, userAwareness: Boolean) = "123456"
            override fun decryptTokenKey(tokenKeyPayload: String) = "0d0e0f"
        }, false)
        val expiry = System.currentTimeMillis() + 3_600_000
        answers.add("""{"transactionId":"t-refresh","creationDate":1,"type":"NORMAL","transactionPayload":"p","expirationDate":2}""")
        answers.add("""{"tokenKeyPayload":"sealed","expirationDate":$expiry,"internalUserId":"u-1"}""")
        answers.add("""{"transactions":[],"blockBiometry":false,"killSwitchLevel":"OK"}""")

        val result = runBlocking {
            LTTransactionAPIClient("http://127.0.0.1:${server.address.port}/", configuration, Dispatchers.IO).fetchTransactions()
        }

        assertTrue(result.toString(), result is ApiResult.Success)
        assertArrayEquals(byteArrayOf(13, 14, 15), storage.apiJWTKey)
        assertEquals(Date(expiry), storage.apiJWTKeyExpirationDate)
    }

}
