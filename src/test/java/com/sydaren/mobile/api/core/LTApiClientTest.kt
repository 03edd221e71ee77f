package com.sydaren.mobile.api.core

import com.sun.net.httpserver.HttpServer
import com.sydaren.mobile.api.core.helper.ClientSrpHelperImpl
import com.sydaren.mobile.api.generated.models.LTJWTHeader
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.JwtChangeListener
import com.sydaren.mobile.impl.LTApiConfiguration
import java.math.BigInteger
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.Base64
import java.util.Date
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.bouncycastle.crypto.agreement.srp.SRP6Server
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.util.BigIntegers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's LT API clients against an HTTP server started here on localhost. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LTApiClientTest {
    /** One answer of the server: status and body, made from the request body. */
    private class Answer(val status: Int, val body: (String) -> String)

    private val answers = ConcurrentLinkedQueue<Answer>()
    private val requests = ConcurrentLinkedQueue<String>()

    /**
     * The generated clients read the answer's media type from the header they sent it in, so the
     * server answers with the request's headers.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            requests.add(exchange.requestMethod + " " + body)
            val answer = answers.poll() ?: Answer(500) { "" }
            exchange.requestHeaders.filterKeys { it !in setOf("Host", "Content-length", "Connection", "Accept-encoding", "User-agent") }
                .forEach { (name, values) -> exchange.responseHeaders[name] = values }
            val bytes = answer.body(body).toByteArray()
            exchange.sendResponseHeaders(answer.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val baseUrl = "http://127.0.0.1:${server.address.port}/"

    private val session = NetworkSession(object : JwtChangeListener {
        override fun onJwtChanged(session: com.sydaren.mobile.impl.LtSession) = Unit
    })

    /** Signs every refresh transaction with a fixed code and opens the token key payload as hex. */
    private val crypto = object : LTApiConfiguration.CryptoManager {
        override suspend fun signTransaction(response: LTTransactionPayloadDataResponse, userAwareness: Boolean) = "654321"
        override fun decryptTokenKey(tokenKeyPayload: String) = "0a0b0c"
    }
    private val configuration = LTApiConfiguration(session, crypto, false)

    @After
    fun stop() = server.stop(0)

    private fun loggedIn() {
        session.sessionContext.setUserIds("u-1", "i-1")
        session.sessionContext.setApiJwtKey(byteArrayOf(1, 2, 3), Date(System.currentTimeMillis() + 3_600_000))
    }

    private fun deeplinkTransaction(): ApiResult<LTTransactionPayloadDataResponse, Any> = runBlocking {
        LTUnauthenticatedAPIClient(baseUrl, configuration, Dispatchers.IO).get3FactorDeeplinkTransaction("d-1")
    }

    private val transactionJson = """{"transactionId":"t-1","creationDate":1,"type":"NORMAL","transactionPayload":"p","expirationDate":2}"""

    @Test
    fun loginRunsTheSrpHandshakeWithTheServer() {
        val registered = ClientSrpHelperImpl().createClient("ALICE", "pa55word")!!
        val srp = SRP6Server()
        srp.init(SRP6StandardGroups.rfc5054_2048, BigInteger(1, registered.verifier), SHA256Digest(), SecureRandom())
        val b64 = Base64.getEncoder()
        answers.add(Answer(200) {
            val b = BigIntegers.asUnsignedByteArray(srp.generateServerCredentials())
            """{"salt":"${b64.encodeToString(registered.salt)}","publicServerEphemeral":"${b64.encodeToString(b)}","srpSessionId":"srp-1","srpAlias":"ALICE"}"""
        })
        answers.add(Answer(200) { body ->
            val request = JSONObject(body)
            srp.calculateSecret(BigInteger(1, Base64.getDecoder().decode(request.getString("publicClientEphemeral"))))
            assertTrue(srp.verifyClientEvidenceMessage(BigInteger(1, Base64.getDecoder().decode(request.getString("clientProof")))))
            val m2 = BigIntegers.asUnsignedByteArray(srp.calculateServerEvidenceMessage())
            """{"internalUserId":"u-1","serverProof":"${b64.encodeToString(m2)}","shouldAcceptTermsAndCond":false,"status":"FIN",""" +
                """"instanceId":"i-1","srpSessionId":"srp-1","deviceTypeList":[],"requireChallengeQuestion":false}"""
        })

        val result = runBlocking {
            LTUnauthenticatedAPIClient(baseUrl, configuration, Dispatchers.IO).login("alice", "pa55word", null)
        }

        assertTrue(result.toString(), result is ApiResult.Success)
        assertTrue(requests.first().contains("\"userId\":\"ALICE\""))
        assertEquals("u-1", session.sessionContext.internalUserId)
        assertArrayEquals(BigIntegers.asUnsignedByteArray(srp.calculateSessionKey()), session.keyBytes)
        assertTrue(session.isValidFor(LTJWTHeader.Kid.SRP))
    }

    @Test
    fun clientErrorBodyIsReadAsLtError() {
        loggedIn()
        answers.add(Answer(404) { """{"code":42,"restart":false,"message":"unknown deeplink"}""" })

        val result = deeplinkTransaction()

        assertEquals(42, (result as ApiResult.Error).error.code)
    }

    @Test
    fun serverErrorBodyIsReadAsLtError() {
        loggedIn()
        answers.add(Answer(503) { """{"code":7,"restart":true}""" })

        val result = deeplinkTransaction()

        assertTrue((result as ApiResult.Error).error.restart)
    }

    @Test
    fun otherClientErrorBodyIsTheAlternativeAnswer() {
        loggedIn()
        answers.add(Answer(409) { """{"nextStep":"SMS"}""" })

        val result = deeplinkTransaction()

        assertEquals(mapOf("nextStep" to "SMS"), (result as ApiResult.Alternative).value)
    }

    @Test
    fun expiredSessionIsRefreshedAndTheCallRetried() {
        loggedIn()
        val expiry = System.currentTimeMillis() + 3_600_000
        answers.add(Answer(401) { "" })
        answers.add(Answer(200) { transactionJson.replace("t-1", "t-refresh") })
        answers.add(Answer(200) { body ->
            assertTrue(body.contains("\"transactionId\":\"t-refresh\"") && body.contains("\"otp\":\"654321\""))
            """{"tokenKeyPayload":"sealed","expirationDate":$expiry,"internalUserId":"u-1"}"""
        })
        answers.add(Answer(200) { transactionJson })

        val result = deeplinkTransaction()

        assertEquals("t-1", (result as ApiResult.Success).value.transactionId)
        assertEquals(4, requests.size)
        assertArrayEquals(byteArrayOf(10, 11, 12), session.sessionContext.sessionKey())
        assertEquals(Date(expiry), session.sessionContext.expiryDate())
    }

    @Test
    fun callStillRefusedAfterTheRefreshIsNotRetriedAgain() {
        loggedIn()
        val expiry = System.currentTimeMillis() + 3_600_000
        repeat(2) {
            answers.add(Answer(401) { "" })
            answers.add(Answer(200) { transactionJson.replace("t-1", "t-refresh") })
            answers.add(Answer(200) { """{"tokenKeyPayload":"sealed","expirationDate":$expiry,"internalUserId":"u-1"}""" })
        }

        val result = deeplinkTransaction()

        assertEquals(ApiResult.Unauthorized, result)
        assertEquals(4, requests.size)
    }
}
