package com.sydaren.mobile.ui.flowlogin.activationcode

import android.content.ContextWrapper
import com.sydaren.mobile.ui.flowlogin.LoginServer
import com.sydaren.mobile.impl.ActivationCodeValidator
import com.sydaren.mobile.impl.BiometricHandlerImpl
import com.sydaren.mobile.impl.RegexValidator
import com.sydaren.mobile.impl.ValidatorConfig
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Activation code step: the view model sends the code to a server on this machine, shows the
 * captcha the server asks for, sends the typed answer with it and moves on with the first payload;
 * a refused code becomes the screen's error, and a malformed code never leaves the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivationCodeViewModelTest {
    private val server = LoginServer()

    @After
    fun stop() = server.close()

    private fun viewModel(): ActivationCodeViewModel {
        val context = ContextWrapper(RuntimeEnvironment.getApplication())
        val biometrics = BiometricHandlerImpl(context, context.getSharedPreferences("test", 0))
        return ActivationCodeViewModel(context, server.client, biometrics, ActivationCodeValidator(), RegexValidator(ValidatorConfig("^[A-Za-z0-9]+$")))
    }

    private fun ActivationCodeViewModel.awaitIdle() = server.awaitIdle { loadingState.value == true }

    private val png = Base64.getEncoder().encodeToString(
        byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0, 31, 21, -60,
            -119, 0, 0, 0, 13, 73, 68, 65, 84, 120, -38, 99, 100, -8, -49, 80, 15, 0, 3, -122, 1, -128, 90, 52, 125, 107, 0, 0, 0, 0, 73,
            69, 78, 68, -82, 66, 96, -126)
    )

    @Test
    fun captchaIsShownThenSentWithTheCodeAndTheFlowMovesOn() {
        val vm = viewModel()
        server.answers.add(LoginServer.Answer(409, """{"id":"c-77","image":"$png"}"""))
        server.answers.add(LoginServer.Answer(200, """{"activationPayload1":"payload-1"}"""))

        vm.activationCodeText.set("AB12-CD34")
        vm.submitActivationCode()
        vm.awaitIdle()
        assertEquals(true, vm.captchaLoaded.value)
        assertTrue(vm.captchaImage.get() != null)

        vm.captchaText.set("x7k2")
        vm.submitActivationCode()
        vm.awaitIdle()

        assertTrue(server.requests.last().contains("c-77") && server.requests.last().contains("x7k2") && server.requests.last().contains("AB12-CD34"))
        // The device has biometrics, so the flow goes on to offer them.
        assertEquals(ActivationCodeState.Next("payload-1", true), vm.events().value?.peekContent())
    }

    @Test
    fun refusedCodeBecomesTheScreensError() {
        val vm = viewModel()
        server.answers.add(LoginServer.Answer(400, """{"code":31,"restart":false}"""))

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

        assertTrue(server.requests.isEmpty())
        assertEquals(null, vm.events().value)
    }
}
