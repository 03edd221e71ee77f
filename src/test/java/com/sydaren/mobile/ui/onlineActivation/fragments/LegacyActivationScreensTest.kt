package com.sydaren.mobile.ui.onlineActivation.fragments

import android.os.Looper
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.SydaRenMobile.R
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.Challenge
import com.sydaren.mobile.api.model.DeviceActivationDataDTO
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.FragmentAuthenticationBinding
import com.sydaren.mobile.impl.FragmentInitialPasswordBinding
import com.sydaren.mobile.impl.FragmentVtsTransactionBinding
import com.sydaren.mobile.impl.ListenerEvent
import com.sydaren.mobile.impl.ReplacementRequest
import com.sydaren.mobile.impl.ReplacementResult
import com.sydaren.mobile.impl.TransactionListener
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.flowlogin.LoginServer
import com.sydaren.mobile.ui.onlineActivation.device.DeviceType
import com.sydaren.mobile.ui.onlineActivation.fragments.authentication.AuthenticationFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.password.InitialPasswordFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.vtssecondtransaction.VTSTransactionFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Legacy online activation steps, each opened by its own fragment transaction in a host that
 * listens to them: the authentication step logs a scanner's user in through the login flow's
 * client (a refusal reaches the host as the server's error) and then shows the scanner's
 * transaction; the initial password step hands the typed password to the host; the VTS step asks
 * for its transaction when it starts (a refusal reaches the host as the server's error).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX,
    "com.sydaren.mobile.ui.onlineActivation.fragments.LegacyActivationScreensTest"])
class LegacyActivationScreensTest {
    class Host : FragmentActivity(), AuthenticationFragment.AuthenticationListener, InitialPasswordFragment.PasswordStepListener,
        TransactionListener {
        val calls = mutableListOf<String>()
        override fun onErrorReceived(error: ApiError) { calls += "error ${error.code}" }
        override fun onMessageReceived(message: String) { calls += "message $message" }
        override fun onChallengeRequired(request: ReplacementRequest, challenge: Challenge.SmsChallenge) { calls += "challenge" }
        override fun onStatusChanged(result: ReplacementResult) { calls += "activated" }
        override fun onDeviceActivated(data: DeviceActivationDataDTO) { calls += "replacement" }
        override fun onPasswordEntered(password: String) { calls += "password $password" }
        override fun onPasswordCancelled() { calls += "cancelled" }
        override fun onSuccess(result: ReplacementResult) { calls += "vts activated" }
        override fun onFailure(error: ApiError) { calls += "error ${error.code}" }
        override fun onTransactionEvent(fragment: Fragment, event: ListenerEvent) { calls += "event $event" }
    }

    private val host = Robolectric.buildActivity(Host::class.java).setup().get()

    /** The server is the class's; each test counts its own requests. */
    @Before
    fun forgetRequests() = server.requests.clear()

    private fun open(fragment: Fragment) = fragment.also {
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }.requireView()

    @Test
    fun authenticationLogsInAndShowsTheScannersTransaction() {
        val view = open(AuthenticationFragment.newInstance("ALICE", DeviceType.SCANNER))
        val binding = DataBindingUtil.getBinding<FragmentAuthenticationBinding>(view)!!
        val model = binding.viewModel!!
        binding.userIdInput.setText("alice")

        server.answers.add(LoginServer.Answer(400, """{"code":63,"restart":false}"""))
        binding.passwordInput.setText("wrong-pw")
        view.findViewById<Button>(R.id.continue_button).performClick()
        server.awaitIdle { host.calls.isEmpty() }
        assertEquals(listOf("error 63"), host.calls)

        server.answerLogin("ALICE", "pa55word") { proof ->
            """{"internalUserId":"u-7","serverProof":"$proof","instanceId":"i-7","srpSessionId":"srp-7","shouldAcceptTermsAndCond":false,"status":"REC","deviceTypeList":["DP780"]}"""
        }
        server.answers.add(LoginServer.Answer(200, """{"transactionId":"tx-7","creationDate":0,"type":"DP780","transactionPayload":"payload-7","expirationDate":0}"""))
        assertFalse(model.otpRequired.get())
        binding.passwordInput.setText("pa55word")
        view.findViewById<Button>(R.id.continue_button).performClick()
        server.awaitIdle { !model.otpRequired.get() }

        assertTrue(model.otpRequired.get())
        assertFalse(model.canContinue.get())
        assertEquals(4, server.requests.size)
        assertEquals(listOf("error 63"), host.calls)
    }

    @Test
    fun initialPasswordGoesToTheHost() {
        val view = open(InitialPasswordFragment())
        DataBindingUtil.getBinding<FragmentInitialPasswordBinding>(view)!!.passwordInput.setText("first-pw")
        view.findViewById<Button>(R.id.continue_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("password first-pw"), host.calls)
    }

    @Test
    fun vtsStepAsksForItsTransactionOnStart() {
        server.answers.add(LoginServer.Answer(400, """{"code":63,"restart":false}"""))
        val view = open(VTSTransactionFragment.newInstance(ActivationData("ALICE", "h", null, null), "key-1"))
        server.awaitIdle { host.calls.isEmpty() }

        assertEquals(listOf("error 63"), host.calls)
        assertFalse(DataBindingUtil.getBinding<FragmentVtsTransactionBinding>(view)!!.continueButton.isEnabled)
    }

    companion object {
        private lateinit var server: LoginServer

        /** The app reads the setting when it starts, so it is set before the test's app is created. */
        @BeforeClass @JvmStatic
        fun pointTheAppAtTheServer() { server = LoginServer.forApp() }

        @AfterClass @JvmStatic
        fun stop() {
            System.clearProperty("basePath")
            server.close()
        }
    }
}
