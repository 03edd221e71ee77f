package com.sydaren.mobile.ui.flowlogin.activationcode

import android.content.ContextWrapper
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.sydaren.mobile.api.core.LTUnauthenticatedAPIClient
import com.sydaren.mobile.api.core.NetworkSession
import com.sydaren.mobile.api.core.helper.ClientSrpHelperImpl
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ActivationCodeValidator
import com.sydaren.mobile.impl.BiometricHandlerImpl
import com.sydaren.mobile.impl.JwtChangeListener
import com.sydaren.mobile.impl.LTApiConfiguration
import com.sydaren.mobile.impl.LtSession
import com.sydaren.mobile.impl.RegexValidator
import com.sydaren.mobile.impl.ValidatorConfig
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J3, activation code step: the view model sends the code to a server on this machine, shows the
 * captcha the server asks for, sends the typed answer with it and moves on with the first payload;
 * a refused code becomes the screen's error, and a malformed code never leaves the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivationCodeViewModelTest {
    private class Answer(val status: Int, val body: String)

    private val answers = ConcurrentLinkedQueue<Answer>()
    private val requests = ConcurrentLinkedQueue<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests.add(exchange.requestHeaders.values.flatten().joinToString() + " " + exchange.requestBody.readBytes().decodeToString())
            val answer = answers.poll() ?: Answer(500, "")
            exchange.requestHeaders.filterKeys { it !in setOf("Host", "Content-length", "Connection", "Accept-encoding", "User-agent") }
                .forEach { (name, values) -> exchange.responseHeaders[name] = values }
            val bytes = answer.body.toByteArray()
            exchange.sendResponseHeaders(answer.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    /** After the SRP login of the step before: the session holds the user and the SRP key. */
    private fun viewModel(): ActivationCodeViewModel {
        val session = NetworkSession(object : JwtChangeListener {
            override fun onJwtChanged(session: LtSession) = Unit
        })
        val registered = ClientSrpHelperImpl().createClient("ALICE", "pa55word")!!
        val srp = SRP6Server().apply {
            init(SRP6StandardGroups.rfc5054_2048, BigInteger(1, registered.verifier), SHA256Digest(), SecureRandom())
        }
        session.verifyPassword("ALICE", "pa55word", "srp-1", BigIntegers.asUnsignedByteArray(srp.generateServerCredentials()), registered.salt!!)
        session.transientContext.setSessionKey(byteArrayOf(1, 2, 3), null)
        session.sessionContext.setUserIds("u-1", "i-1")
        val crypto = object : LTApiConfiguration.CryptoManager {
            override suspend fun signTransaction(response: LTTransactionPayloadDataResponse, userAwareness: Boolean) = ""
            override fun decryptTokenKey(tokenKeyPayload: String): String? = null
        }
        val context = ContextWrapper(RuntimeEnvironment.getApplication())
        val api = LTUnauthenticatedAPIClient("http://127.0.0.1:${server.address.port}/", LTApiConfiguration(session, crypto, false), Dispatchers.IO)
        val biometrics = BiometricHandlerImpl(context, context.getSharedPreferences("test", 0))
        return ActivationCodeViewModel(context, api, biometrics, ActivationCodeValidator(), RegexValidator(ValidatorConfig("^[A-Za-z0-9]+$")))
    }

    private fun ActivationCodeViewModel.awaitIdle() {
        val end = System.currentTimeMillis() + 10_000
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (loadingState.value == true && System.currentTimeMillis() < end)
    }

    private val png = Base64.getEncoder().encodeToString(
        byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0, 31, 21, -60,
            -119, 0, 0, 0, 13, 73, 68, 65, 84, 120, -38, 99, 100, -8, -49, 80, 15, 0, 3, -122, 1, -128, 90, 52, 125, 107, 0, 0, 0, 0, 73,
            69, 78, 68, -82, 66, 96, -126)
    )

    @Test
    fun captchaIsShownThenSentWithTheCodeAndTheFlowMovesOn() {
        val vm = viewModel()
        answers.add(Answer(409, """{"id":"c-77","image":"$png"}"""))
        answers.add(Answer(200, """{"activationPayload1":"payload-1"}"""))

        vm.activationCodeText.set("AB12-CD34")
        vm.submitActivationCode()
        vm.awaitIdle()
        assertEquals(true, vm.captchaLoaded.value)
        assertTrue(vm.captchaImage.get() != null)

        vm.captchaText.set("x7k2")
        vm.submitActivationCode()
        vm.awaitIdle()

        assertTrue(requests.last().contains("c-77") && requests.last().contains("x7k2") && requests.last().contains("AB12-CD34"))
        assertEquals(ActivationCodeState.Next("payload-1", false), vm.events().value?.peekContent())
    }

    @Test
    fun refusedCodeBecomesTheScreensError() {
        val vm = viewModel()
        answers.add(Answer(400, """{"code":31,"restart":false}"""))

        vm.activationCodeText.set("AB12-CD34")
        vm.submitActivationCode()
        vm.awaitIdle()

        assertEquals(31, (vm.events().value?.peekContent() as ActivationCodeState.Error).ltError.code)
    }

    @Test
    fun malformedCodeIsNotSent() {
        val vm = viewModel()

        vm.activationCodeText.set("A1")
        vm.submitActivationCode()
        vm.awaitIdle()

        assertTrue(requests.isEmpty())
        assertEquals(null, vm.events().value)
    }
}
