package com.sydaren.mobile.ui.flowlogin

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.sydaren.mobile.api.core.LTUnauthenticatedAPIClient
import com.sydaren.mobile.api.core.NetworkSession
import com.sydaren.mobile.api.core.helper.ClientSrpHelperImpl
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.JwtChangeListener
import com.sydaren.mobile.impl.LTApiConfiguration
import com.sydaren.mobile.impl.LtSession
import java.math.BigInteger
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import org.bouncycastle.crypto.agreement.srp.SRP6Server
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.util.BigIntegers
import org.robolectric.Shadows.shadowOf

/**
 * The login-flow backend on this machine for the step tests: answers queued bodies in order and
 * keeps each request's headers and body; [client] is the app's client to it, with the session of a
 * user who passed the SRP login step.
 */
class LoginServer : AutoCloseable {
    /** A status and a body, which may be made from the request's body. */
    class Answer(val status: Int, val reply: (String) -> String) {
        constructor(status: Int, body: String) : this(status, { body })
    }

    val answers = ConcurrentLinkedQueue<Answer>()
    val requests = ConcurrentLinkedQueue<String>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            requests.add(exchange.requestHeaders.values.flatten().joinToString() + " " + body)
            val answer = answers.poll() ?: Answer(500, "")
            exchange.requestHeaders.filterKeys { it !in setOf("Host", "Content-length", "Connection", "Accept-encoding", "User-agent") }
                .forEach { (name, values) -> exchange.responseHeaders[name] = values }
            val bytes = answer.reply(body).toByteArray()
            exchange.sendResponseHeaders(answer.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    val session = NetworkSession(object : JwtChangeListener {
        override fun onJwtChanged(session: LtSession) = Unit
    }).apply {
        val registered = ClientSrpHelperImpl().createClient("ALICE", "pa55word")!!
        val srp = SRP6Server()
        srp.init(SRP6StandardGroups.rfc5054_2048, BigInteger(1, registered.verifier), SHA256Digest(), SecureRandom())
        verifyPassword("ALICE", "pa55word", "srp-1", BigIntegers.asUnsignedByteArray(srp.generateServerCredentials()), registered.salt!!)
        storePassword("pa55word".toByteArray())
        transientContext.setSessionKey(byteArrayOf(1, 2, 3), null)
        sessionContext.setUserIds("u-1", "i-1")
    }

    private val crypto = object : LTApiConfiguration.CryptoManager {
        override suspend fun signTransaction(response: LTTransactionPayloadDataResponse, userAwareness: Boolean) = ""
        override fun decryptTokenKey(tokenKeyPayload: String) = "0a0b0c"
    }

    val configuration = LTApiConfiguration(session, crypto, false)
    val client = LTUnauthenticatedAPIClient("http://127.0.0.1:${server.address.port}/", configuration, Dispatchers.IO)

    /** Runs the main looper until [busy] turns false (a view model's request has ended). */
    fun awaitIdle(busy: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (busy() && System.currentTimeMillis() < end)
    }

    override fun close() = server.stop(0)
}
