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
import java.util.Base64
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import org.bouncycastle.crypto.agreement.srp.SRP6Server
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.util.BigIntegers
import org.json.JSONObject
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

    /** The server's address, for the app's own clients (the system property "basePath"). */
    val baseUrl = "http://127.0.0.1:${server.address.port}/"

    val configuration = LTApiConfiguration(session, crypto, false)
    val client = LTUnauthenticatedAPIClient(baseUrl, configuration, Dispatchers.IO)

    /**
     * Queues the SRP login of [userId], registered with [password]: the start, then the proof
     * check, whose answer [result] makes from the server's proof (Base64); a wrong password fails it.
     */
    fun answerLogin(userId: String, password: String, result: (serverProof: String) -> String) {
        val registered = ClientSrpHelperImpl().createClient(userId, password)!!
        val srp = SRP6Server()
        srp.init(SRP6StandardGroups.rfc5054_2048, BigInteger(1, registered.verifier), SHA256Digest(), SecureRandom())
        val b64 = Base64.getEncoder()
        answers.add(Answer(200) {
            val b = BigIntegers.asUnsignedByteArray(srp.generateServerCredentials())
            """{"salt":"${b64.encodeToString(registered.salt)}","publicServerEphemeral":"${b64.encodeToString(b)}","srpSessionId":"srp-9","srpAlias":"$userId"}"""
        })
        answers.add(Answer(200) { body ->
            val json = JSONObject(body)
            srp.calculateSecret(BigInteger(1, Base64.getDecoder().decode(json.getString("publicClientEphemeral"))))
            if (!srp.verifyClientEvidenceMessage(BigInteger(1, Base64.getDecoder().decode(json.getString("clientProof"))))) """{"code":63,"restart":false}"""
            else result(b64.encodeToString(BigIntegers.asUnsignedByteArray(srp.calculateServerEvidenceMessage())))
        })
    }

    /** Runs the main looper until [busy] turns false (a view model's request has ended). */
    fun awaitIdle(busy: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (busy() && System.currentTimeMillis() < end)
    }

    override fun close() = server.stop(0)

    companion object {
        /** A server for the app's own clients (the app reads the setting when it starts; plain HTTP is allowed only for it). */
        fun forApp() = LoginServer().also { System.setProperty("basePath", it.baseUrl) }
    }
}
