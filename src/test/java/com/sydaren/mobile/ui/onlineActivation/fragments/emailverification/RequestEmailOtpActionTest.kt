package com.sydaren.mobile.ui.onlineActivation.fragments.emailverification

import androidx.core.os.bundleOf
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.LtActivationService
import com.sydaren.mobile.ui.flowlogin.LoginServer
import kotlinx.coroutines.runBlocking
import lyfcvhmk.x
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** E-mail step: the code is asked for through the login flow's client; a refusal reaches the step as the server's error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RequestEmailOtpActionTest {
    private val server = LoginServer()

    @After
    fun stop() = server.close()

    @Test
    fun emailCodeIsRequestedAndARefusalIsReported() {
        val args = bundleOf(x.a(21520) to ActivationData("ALICE", "h", null, null), x.a(21521) to "a@example.org")
        val model = EmailRequesterModel(LtActivationService(server.client, server.session), args)

        // The LT client signs an e-mail resend with the device's session key.
        server.session.sessionContext.setApiJwtKey(byteArrayOf(1, 2, 3), java.util.Date(System.currentTimeMillis() + 3_600_000))
        server.answers.add(LoginServer.Answer(200, ""))
        runBlocking { RequestEmailOtpAction(model)() }
        assertEquals(Unit, model.emailSentEvent.value)

        server.answers.add(LoginServer.Answer(400, """{"code":17,"restart":false}"""))
        runBlocking { RequestEmailOtpAction(model)() }
        assertEquals(ApiError("17"), model.errorEvent.value)
        assertFalse(model.loading.get())
    }
}
