package com.sydaren.mobile.impl

import com.sun.net.httpserver.HttpServer
import com.sydaren.mobile.api.core.NetworkSession
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import java.net.InetSocketAddress
import java.util.Date

/**
 * An HTTP server on localhost for the API clients under test: [answer] gives status and body for
 * a method and path (no body: status only). It echoes the request's headers, since the generated
 * clients read the answer's media type from the header they sent it in.
 */
class LocalBackend(private val answer: (method: String, path: String) -> Pair<Int, String>) {
    /** Each request received: method, path and body. */
    val received = java.util.concurrent.CopyOnWriteArrayList<String>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            received += "${exchange.requestMethod} ${exchange.requestURI.path} ${String(exchange.requestBody.readBytes())}"
            exchange.requestHeaders.filterKeys { it !in setOf("Host", "Content-length", "Connection", "Accept-encoding", "User-agent") }
                .forEach { (name, values) -> exchange.responseHeaders[name] = values }
            val (status, body) = answer(exchange.requestMethod, exchange.requestURI.path)
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    val baseUrl = "http://127.0.0.1:${server.address.port}/"

    fun stop() = server.stop(0)
}

/**
 * The API configuration of device i-1 of user u-1, whose session key is valid until [keyExpiry];
 * a session refresh is signed with 123456 and its key payload opens to 0d0e0f.
 */
fun deviceConfiguration(
    listener: JwtChangeListener = object : JwtChangeListener { override fun onJwtChanged(session: LtSession) = Unit },
    keyExpiry: Date = Date(System.currentTimeMillis() + 3_600_000),
): LTApiConfiguration {
    val session = NetworkSession(listener).apply {
        sessionContext.setUserIds("u-1", "i-1")
        sessionContext.setApiJwtKey(byteArrayOf(1, 2, 3), keyExpiry)
    }
    return LTApiConfiguration(session, object : LTApiConfiguration.CryptoManager {
        override suspend fun signTransaction(response: LTTransactionPayloadDataResponse, userAwareness: Boolean) = "123456"
        override fun decryptTokenKey(tokenKeyPayload: String) = "0d0e0f"
    }, false)
}

/** An unlocked app: the session was proven just now. */
fun unlockedApp(): AppBlockedHost = object : AppBlockedHost {
    override val state: kotlinx.coroutines.flow.StateFlow<AuthProofState> =
        kotlinx.coroutines.flow.MutableStateFlow(AuthProofState(authProofRef = java.util.UUID.randomUUID()))
    override val uiEvents: kotlinx.coroutines.flow.StateFlow<*> = kotlinx.coroutines.flow.MutableStateFlow(Unit)
    override fun observeAppBlocked(fragment: androidx.fragment.app.Fragment, appBlockedCallback: AppBlockedListener) =
        kotlinx.coroutines.flow.flowOf(state.value)
    override fun observeAppBlockedWithReset(fragment: androidx.fragment.app.Fragment, appBlockedCallback: AppBlockedListener, onResetView: () -> Unit) =
        kotlinx.coroutines.flow.flowOf(state.value)
}

/** A device with no pending transactions. */
fun noTransactions(): TransactionsRepository = object : TransactionsRepository {
    override val shortTransactions = kotlinx.coroutines.flow.MutableSharedFlow<List<com.sydaren.mobile.ui.transaction.TransactionInfo>>()
    override val extendedTransactions = kotlinx.coroutines.flow.MutableSharedFlow<List<com.sydaren.mobile.ui.transaction.TransactionInfo>>()
    override val processingStateFlowValue = kotlinx.coroutines.flow.MutableSharedFlow<Boolean>()
    override fun confirm(otp: String, transactionId: String) = kotlinx.coroutines.flow.emptyFlow<Unit>()
    override fun reject(otp: String, transactionId: String) = kotlinx.coroutines.flow.emptyFlow<Unit>()
    override suspend fun refreshLocalData() = Unit
    override fun refreshNetworkData() = kotlinx.coroutines.flow.emptyFlow<Unit>()
    override fun getTransactionPayload(transactionId: String) = kotlinx.coroutines.flow.emptyFlow<LTTransactionPayloadDataResponse>()
}

/** Runs the main looper until [find] finds something (10 s at most); a failure names the requests received. */
fun <T : Any> LocalBackend.await(find: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        find()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("not found; requests: $received")
}
