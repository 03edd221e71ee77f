package com.sydaren.mobile.ui.flowlogin

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import android.view.inputmethod.EditorInfo
import androidx.biometric.BiometricPrompt
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.SydaRenMobile.R
import com.sydaren.mobile.FragmentActions
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.generated.models.LTEnum3FactorBlockedType
import com.sydaren.mobile.impl.ActivationCodeBinding
import com.sydaren.mobile.impl.BackupEvent
import com.sydaren.mobile.impl.BackupViewModel
import com.sydaren.mobile.impl.BiometricHandlerImpl
import com.sydaren.mobile.impl.BiometricsSwitchBinding
import com.sydaren.mobile.impl.InfoFragment
import com.sydaren.mobile.impl.LayoutLoginTermsBinding
import com.sydaren.mobile.impl.LoginBinding
import com.sydaren.mobile.impl.NewPasswordBinding
import com.sydaren.mobile.impl.SecondFactorBinding
import com.sydaren.mobile.impl.SecondFactorFragmentArgs
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.impl.TermsArgs
import com.sydaren.mobile.shared.model.LoginFlowData
import com.sydaren.mobile.shared.model.LoginFlowType
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.flowlogin.activationcode.ActivationCodeFragmentDirections
import com.sydaren.mobile.ui.flowlogin.backupAssociationActivation.BackupAssociationActivationFragment
import com.sydaren.mobile.ui.flowlogin.biometrics.BiometricsUsageFragment
import com.sydaren.mobile.start.LauncherStart
import com.sydaren.mobile.shared.model.ThirdFactorPersistentData
import com.sydaren.mobile.ui.flowlogin.login.LoginFragment
import com.sydaren.mobile.ui.flowlogin.pincode.PinCodeFragmentDirections
import com.sydaren.mobile.ui.fragments.pincode.PinCodeVerificationFragment
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.mobile.ui.fragments.certificatedetails.CertificateDetailsViewModelTest.Companion.PEM
import com.sydaren.mobile.vasco.activation.DigipassBank
import kotlinx.coroutines.flow.update
import org.json.JSONObject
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
 * The login flow as the app joins it: the welcome screen's actions open the login flow (new user, or a
 * known user on a new device); it starts at the login step, in the form the action asked for, and
 * the user's id and password, proven by SRP against the backend, take the flow to its next step;
 * from there each form's steps run on: a new user's activate the Digipass against the bank's licence, then the device, and land on the home.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the app caches its basePath setting at its first start in a sandbox.
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX, "com.sydaren.mobile.ui.flowlogin.LoginFlowStartTest"])
class LoginFlowStartTest {

    /** Opens the login flow as the welcome screen's action [open] does and signs in at its login step. */
    private fun logIn(open: (MainActivity) -> Unit, authenticated: String, vararg then: LoginServer.Answer): NavController {
        val main = LauncherStart.launch().get()
        open(main)
        flow = Robolectric.buildActivity(LoginFlowActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = flow.navController!!
        assertEquals(R.id.loginFragment, nav.currentDestination!!.id)
        val login = flow.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as LoginFragment
        val binding = DataBindingUtil.getBinding<LoginBinding>(login.requireView())!!
        // The new user's form has no "forgot" action.
        newUserForm = binding.secondaryButton.visibility == View.GONE

        server.answers.clear()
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
    private lateinit var flow: LoginFlowActivity

    /** The view of the step the flow shows. */
    private fun step(): View = flow.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!.requireView()

    /** Taps the composed button [button]. */
    private fun tap(button: View) {
        shadowOf(Looper.getMainLooper()).idle()
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)
        fun roots(view: View): List<SemanticsNode> = if (view is ViewRootForTest) nodes(view.semanticsOwner.unmergedRootSemanticsNode)
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } }.orEmpty()
        roots(button)
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The new user accepts the terms, enters the activation code and a captcha, declines biometrics, chooses his PIN, names the device, sets his password and backs up. */
    @Test
    fun newUserActivatesTheDevice() {
        val nav = logIn({ it.onCancelled() },
            """"shouldAcceptTermsAndCond":true,"status":"TRT","deviceTypeList":[],"requireChallengeQuestion":false""")

        val terms = DataBindingUtil.getBinding<LayoutLoginTermsBinding>(step())!!
        terms.firstSwitch.isChecked = true
        terms.secondSwitch.isChecked = true
        tap(terms.actionButton)
        assertEquals(R.id.activationCodeFragment, nav.currentDestination!!.id)

        // The server wants a captcha with the code; the code goes again with the answer.
        val code = DataBindingUtil.getBinding<ActivationCodeBinding>(step())!!
        server.answers.add(LoginServer.Answer(403, """{"id":"c-1","image":"$PIXEL"}"""))
        code.splitCodeView.editText.setText("AB12CD34")
        tap(code.actionButton)
        server.awaitIdle { code.captchaContainer.visibility != View.VISIBLE }
        server.answers.add(LoginServer.Answer(200, """{"activationPayload1":"${DigipassBank.licenceMessage()}"}"""))
        code.activationCodeInput.setText("x7K9q")
        tap(code.actionButton)
        server.awaitIdle { nav.currentDestination!!.id == R.id.activationCodeFragment }
        // The captcha's id and answer go in the request's headers.
        assertTrue(server.requests.last().let { it.contains("c-1") && it.contains("x7K9q") })
        declineBiometrics(nav)

        // The new PIN goes on to its confirmation.
        enterPin("731946")
        assertTrue(pinWrapper().childFragmentManager.findFragmentById(R.id.fragment_container) is PinCodeVerificationFragment)

        confirmPin(nav)
        step().findViewById<EditText>(R.id.device_association_edit_text).setText("Bob phone")
        step().findViewById<View>(R.id.continue_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.newPasswordFragment, nav.currentDestination!!.id)

        // The session's key comes sealed for the activated Digipass.
        server.answers.add(LoginServer.Answer(200, """{"certificate":{"pem":"$PEM","status":"ACT","userId":"u-9","certificateLevelLabel":"L2"},""" +
            """"session":{"tokenKeyPayload":"${DigipassBank.transactionMessage("0a0b0c")}","expirationDate":${System.currentTimeMillis() + 3_600_000},"internalUserId":"u-9"}}"""))
        val password = DataBindingUtil.getBinding<NewPasswordBinding>(step())!!
        password.newPasswordInput.setText("N3w-Pa55w")
        password.confirmPasswordInput.setText("N3w-Pa55w")
        password.newPasswordInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        server.awaitIdle { nav.currentDestination!!.id == R.id.newPasswordFragment }
        // The device is activated with the Digipass's first code, the name and the new password's SRP verifier.
        val activation = JSONObject(server.requests.last().substringAfter(" {").let { "{$it" })
        assertEquals(FIRST_CODE, activation.getString("activationOtp"))
        assertEquals("Bob phone", activation.getString("deviceName"))
        assertEquals("BOB", activation.getString("srpAlias"))
        assertTrue(activation.getString("srpNewPasswordClientVerifier").isNotEmpty())
        // The certificate leads to the backup step, and a stored backup to the summary (the backup's cipher names are
        // hidden strings, so the stored-backup event stands here).
        assertEquals(R.id.backupAssociationActivationFragment, nav.currentDestination!!.id)
        val backup = pinWrapper() as BackupAssociationActivationFragment
        ViewModelProvider(backup, backup.viewModelFactory)[BackupViewModel::class.java].state.update { it.copy(event = BackupEvent.UiStateNone()) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.loginSummaryActivationFragment, nav.currentDestination!!.id)

        // The summary's continue opens the main screen on the home; so does the app's next start.
        step().findViewById<View>(R.id.continue_button).performClick()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(flow).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is InfoFragment)
        (flow.application as SydaRenApp).startupInitializer.initialize()
        assertTrue(LauncherStart.launch().get().supportFragmentManager.findFragmentById(R.id.main_container) is InfoFragment)
    }

    /**
     * Confirms the PIN: the PIN step makes the device code from the bank's licence, and the server
     * answers with the bank's activation message for it, which activates the Digipass.
     */
    private fun confirmPin(nav: NavController) {
        server.answers.add(LoginServer.Answer(200) { """{"activationPayload2":"${DigipassBank.activationMessage(JSONObject(it).getString("deviceCode"))}"}""" })
        enterPin("731946")
        server.awaitIdle { nav.currentDestination!!.id == R.id.createPinCodeWrapperFragment }
    }

    /** The device has biometrics, so the flow offers them; the user cancels the system prompt, which turns them off, and goes on to his PIN. */
    private fun declineBiometrics(nav: NavController) {
        assertEquals(R.id.biometricsUsageFragment, nav.currentDestination!!.id)
        tap(step().findViewById(R.id.biometrics_action))
        (pinWrapper() as BiometricsUsageFragment).onPromptCancelled()
        tap(step().findViewById(R.id.biometrics_action))
        assertFalse(BiometricHandlerImpl(flow, flow.getSharedPreferences("APP_PREFS", 0)).status.isEnabled)
        assertEquals(R.id.createPinCodeWrapperFragment, nav.currentDestination!!.id)
    }

    /** The biometrics step keeps the user's choice: its switch off and Continue turn biometrics off, a passed prompt on. */
    @Test
    fun biometricsStepKeepsTheUsersChoice() {
        val main = LauncherStart.launch().get()
        main.onCancelled()
        flow = Robolectric.buildActivity(LoginFlowActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val nav = flow.navController!!
        val toStep = ActivationCodeFragmentDirections.actionToBiometricsUsage(LoginFlowData(LoginFlowType.Activation(true), "1.0", "payload-1"), true)
        val biometrics = BiometricHandlerImpl(flow, flow.getSharedPreferences("APP_PREFS", 0))

        nav.navigate(R.id.biometricsUsageFragment, toStep.arguments)
        shadowOf(Looper.getMainLooper()).idle()
        DataBindingUtil.getBinding<BiometricsSwitchBinding>(step())!!.mSwitch.isChecked = false
        tap(step().findViewById(R.id.biometrics_action))
        assertEquals(R.id.createPinCodeWrapperFragment, nav.currentDestination!!.id)
        assertFalse(biometrics.status.isEnabled)

        nav.navigate(R.id.biometricsUsageFragment, toStep.arguments)
        shadowOf(Looper.getMainLooper()).idle()
        tap(step().findViewById(R.id.biometrics_action))
        val passed = BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        (pinWrapper() as BiometricsUsageFragment).onAuthenticated(passed)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(biometrics.status.isEnabled)
        assertEquals(R.id.createPinCodeWrapperFragment, nav.currentDestination!!.id)
    }

    /** Back from the device name, the PIN step shows its one PIN screen again, not a second one over it. */
    @Test
    fun pinStepComesBackWithOnePinScreen() {
        val main = LauncherStart.launch().get()
        main.onCancelled()
        flow = Robolectric.buildActivity(LoginFlowActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val nav = flow.navController!!
        val data = LoginFlowData(LoginFlowType.Activation(true), "1.0", "payload-1")
        nav.navigate(R.id.createPinCodeWrapperFragment, ActivationCodeFragmentDirections.actionToCreatePinCodeWrapper(data, true).arguments)
        shadowOf(Looper.getMainLooper()).idle()
        nav.navigate(PinCodeFragmentDirections.actionToDeviceName(data.withSignature("signature-1")))
        shadowOf(Looper.getMainLooper()).idle()
        nav.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.createPinCodeWrapperFragment, nav.currentDestination!!.id)
        assertEquals(1, pinWrapper().childFragmentManager.fragments.size)
    }

    /** Types [pin] in the PIN step the flow shows and confirms it. */
    private fun enterPin(pin: String) {
        val entry = pinWrapper().childFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
        entry.findViewById<EditText>(R.id.pin_input).setText(pin)
        entry.findViewById<View>(R.id.pin_done).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pinWrapper() = flow.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun newUserLogsInAndGoesOnToTheTerms() {
        val nav = logIn({ it.onCancelled() },
            """"shouldAcceptTermsAndCond":true,"status":"TRT","deviceTypeList":[],"requireChallengeQuestion":true""")

        assertTrue(newUserForm)
        assertEquals(R.id.termsAndConditionsFragment, nav.currentDestination!!.id)
        assertTrue(TermsArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).requireChallengeQuestion)
    }

    /** A known user on a new device signs the server's transaction on the other device (DPM). */
    @Test
    fun knownUserOnANewDeviceGoesOnToTheSecondFactor() {
        val nav = logIn({ it.onDeactivated() }, """"shouldAcceptTermsAndCond":false,"status":"FIN","deviceTypeList":["DPM"]""",
            LoginServer.Answer(200, """{"transactionId":"tx-2","creationDate":0,"type":"DPM","transactionPayload":"payload-2","expirationDate":0}"""))

        assertFalse(newUserForm)
        assertEquals(R.id.secondFactorFragment, nav.currentDestination!!.id)
        assertTrue(server.answers.isEmpty())
        // The step shows the transaction the server made, to be signed on the other device.
        assertEquals("tx-2", DataBindingUtil.getBinding<SecondFactorBinding>(step())!!.viewModel!!.transactionPayload!!.transactionId)
    }

    /** The user picks his token among his devices, types its one-time code, then the code sent by SMS, declines biometrics, chooses his PIN (activating the Digipass), names the device and replaces an old one. */
    @Test
    fun knownUserPicksHisTokenAndReplacesAnOldDevice() {
        val nav = logIn({ it.onDeactivated() }, """"shouldAcceptTermsAndCond":false,"status":"FIN","deviceTypeList":["GO6","DP780"]""")
        assertEquals(R.id.selectDeviceFragment, nav.currentDestination!!.id)

        server.answers.add(LoginServer.Answer(200, """{"transactionId":"tx-3","creationDate":0,"type":"GO6","transactionPayload":"payload-3","expirationDate":0}"""))
        // The list shows the devices in the app's order: DP780, then GO6.
        (step().findViewById<RecyclerView>(R.id.recycler_view)).getChildAt(1).performClick()
        server.awaitIdle { nav.currentDestination!!.id == R.id.selectDeviceFragment }
        assertEquals(R.id.secondFactorFragment, nav.currentDestination!!.id)

        // The server asks for a code by SMS as well.
        val token = nav.currentBackStackEntry
        server.answers.add(LoginServer.Answer(409, """{"nextStep":"SMS_OTP","contactInfo":"+41 79 000 00 00"}"""))
        enterCode("123456")
        server.awaitIdle { nav.currentBackStackEntry == token }
        assertTrue(server.requests.last().contains("\"otp\":\"123456\""))
        assertEquals(LTEnumAuthType.SMS_OTP, SecondFactorFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).type.authType)

        server.answers.add(LoginServer.Answer(200, """{"activationPayload1":"${DigipassBank.licenceMessage()}"}"""))
        enterCode("24680")
        server.awaitIdle { nav.currentDestination!!.id == R.id.secondFactorFragment }
        declineBiometrics(nav)
        assertTrue(server.requests.last().contains("\"otp\":\"24680\""))

        enterPin("731946")
        confirmPin(nav)
        // The account has too many devices.
        server.answers.add(LoginServer.Answer(409, """{"nextStep":"REPLACEMENT","minReplacementNeeded":1,"dpmList":[""" +
            """{"id":"d-1","name":"Old phone","status":"ACT","deviceType":"DPM","associationDate":0}]}"""))
        step().findViewById<EditText>(R.id.device_association_edit_text).setText("New phone")
        step().findViewById<View>(R.id.continue_button).performClick()
        server.awaitIdle { nav.currentDestination!!.id == R.id.deviceNameFragment }
        assertEquals(R.id.deviceReplacementFragment, nav.currentDestination!!.id)

        // The user replaces his old phone.
        (step().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        step().findViewById<View>(R.id.confirm_button).performClick()
        server.awaitIdle { !server.requests.last().contains("d-1") }
        val activation = JSONObject(server.requests.last().substringAfter(" {").let { "{$it" })
        assertEquals(FIRST_CODE, activation.getString("activationOtp"))
        assertEquals("New phone", activation.getString("deviceName"))
        assertEquals("d-1", activation.getJSONArray("replacementDeviceIds").getString(0))
    }

    /** The flow's e-mail step keeps the pending factor; the app's next start reopens the flow at that step. */
    @Test
    fun pendingEmailFactorReopensTheFlowAfterARestart() {
        val main = LauncherStart.launch().get()
        main.onCancelled()
        flow = Robolectric.buildActivity(LoginFlowActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        flow.navController!!.navigate(FragmentActions.createEmailVerificationAction(
            ThirdFactorPersistentData.createNew(LTEnum3FactorBlockedType.EMAIL.value, "bob@bank.example", 20.0)))
        server.awaitIdle { !main.mViewModel.shouldEnableLoginFlow() }

        val reopened = shadowOf(LauncherStart.launch().get()).nextStartedActivity
        assertEquals(LoginFlowActivity::class.java.name, reopened?.component?.className)
        flow = Robolectric.buildActivity(LoginFlowActivity::class.java, reopened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.emailVerificationFragment, flow.navController!!.currentDestination!!.id)
    }

    /** Types [code] in the second-factor step and sends it. */
    private fun enterCode(code: String) {
        val factor = DataBindingUtil.getBinding<SecondFactorBinding>(step())!!
        factor.codeInput.setText(code)
        tap(factor.primaryButton)
    }

    companion object {
        private lateinit var server: LoginServer

        /** The Digipass's first one-time code (counter 0), as the bank computes it. */
        private val FIRST_CODE = DigipassBank.truncate(DigipassBank.hmac("HmacSHA1", DigipassBank.otpSecret, ByteArray(8)))

        /** A captcha image: one pixel, PNG, Base64. */
        private const val PIXEL = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="

        /** The app reads the setting when it starts (plain HTTP is allowed only for such a server). */
        @BeforeClass @JvmStatic
        fun startServer() {
            server = LoginServer()
            System.setProperty("basePath", server.baseUrl)
            // Static vector: version 1, 8-digit codes, 3 PIN tries, PIN of 4 digits at least.
            System.setProperty("digipass.staticVector", "01080304")
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("basePath")
            System.clearProperty("digipass.staticVector")
            server.close()
        }
    }
}
