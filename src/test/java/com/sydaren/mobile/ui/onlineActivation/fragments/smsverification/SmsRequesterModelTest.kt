package com.sydaren.mobile.ui.onlineActivation.fragments.smsverification

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.LtActivationService
import com.sydaren.mobile.ui.flowlogin.LoginServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import strings.StringDecoder

/**
 * SMS step of the legacy online activation: the code is asked for once however often the
 * screen asks, through the login flow's client; a refusal reaches the screen as the server's error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmsRequesterModelTest {
    private val server = LoginServer()

    @After
    fun stop() = server.close()

    @Test
    fun smsCodeIsRequestedOnceAndARefusalIsReported() {
        val args = bundleOf(StringDecoder.decode(7610) to ActivationData("ALICE", "h", null, null), StringDecoder.decode(7611) to "srp-1")
        val model = SmsRequesterModel(LtActivationService(server.client, server.session), EventTracker(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())), args)

        server.answers.add(LoginServer.Answer(200, ""))
        model.requestSmsOtpOnce()
        server.awaitIdle { model.loading.get() }
        model.requestSmsOtpOnce()
        server.awaitIdle { model.loading.get() }
        assertEquals(1, server.requests.size)
        assertEquals(Unit, model.successEvent.value)

        server.answers.add(LoginServer.Answer(400, """{"code":17,"restart":false}"""))
        model.requestSmsOtp()
        server.awaitIdle { model.loading.get() }
        assertEquals(ApiError("17"), model.challengeEvent.value)
    }
}
