package com.sydaren.mobile.ui.flowlogin

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.LoginBinding
import com.sydaren.mobile.impl.TermsArgs
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import com.sydaren.mobile.ui.flowlogin.login.LoginFragment
import com.sydaren.mobile.ui.start.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J3/J4 as the app joins them: the welcome screen's actions open the login flow (new user, or a
 * known user on a new device); it starts at the login step, in the form the action asked for, and
 * the user's id and password, proven by SRP against the backend, take the flow to its next step.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the app caches its basePath setting at its first start in a sandbox.
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX, "com.sydaren.mobile.ui.flowlogin.LoginFlowStartTest"])
class LoginFlowStartTest {

    /** Opens the login flow as the welcome screen's action [open] does and signs in at its login step. */
    private fun logIn(open: (MainActivity) -> Unit, authenticated: String, vararg then: LoginServer.Answer): NavController {
        val main = LauncherStart.launch().get()
        open(main)
        val flow = Robolectric.buildActivity(LoginFlowActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = flow.navController!!
        assertEquals(R.id.loginFragment, nav.currentDestination!!.id)
        val login = flow.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as LoginFragment
        val binding = DataBindingUtil.getBinding<LoginBinding>(login.requireView())!!
        // The new user's form has no "forgot" action.
        newUserForm = binding.secondaryButton.visibility == View.GONE

        server.answerLogin("BOB", "n3w-pa55") { proof ->
            """{"internalUserId":"u-9","serverProof":"$proof","instanceId":"i-9","srpSessionId":"srp-9",$authenticated}"""
        }
        server.answers.addAll(then)
        binding.userIdInput.setText("bob")
        binding.passwordInput.setText("n3w-pa55")
        binding.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        server.awaitIdle { nav.currentDestination!!.id == R.id.loginFragment }
        return nav
    }

    private var newUserForm = false

    @Test
    fun newUserLogsInAndGoesOnToTheTerms() {
        val nav = logIn({ it.onCancelled() },
            """"shouldAcceptTermsAndCond":true,"status":"TRT","deviceTypeList":[],"requireChallengeQuestion":true""")

        assertTrue(newUserForm)
        assertEquals(R.id.termsAndConditionsFragment, nav.currentDestination!!.id)
        assertTrue(TermsArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).requireChallengeQuestion)
    }

    /** J4: a known user on a new device signs the server's transaction on the other device (DPM). */
    @Test
    fun knownUserOnANewDeviceGoesOnToTheSecondFactor() {
        val nav = logIn({ it.onDeactivated() }, """"shouldAcceptTermsAndCond":false,"status":"FIN","deviceTypeList":["DPM"]""",
            LoginServer.Answer(200, """{"transactionId":"tx-2","creationDate":0,"type":"DPM","transactionPayload":"payload-2","expirationDate":0}"""))

        assertFalse(newUserForm)
        assertEquals(R.id.secondFactorFragment, nav.currentDestination!!.id)
        assertTrue(server.answers.isEmpty())
    }

    companion object {
        private lateinit var server: LoginServer

        /** The app reads the setting when it starts (plain HTTP is allowed only for such a server). */
        @BeforeClass @JvmStatic
        fun startServer() {
            server = LoginServer()
            System.setProperty("basePath", server.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("basePath")
            server.close()
        }
    }
}
