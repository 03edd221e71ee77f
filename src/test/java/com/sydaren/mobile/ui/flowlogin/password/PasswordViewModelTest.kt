package com.sydaren.mobile.ui.flowlogin.password

import android.content.ContextWrapper
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.AppConfig
import com.sydaren.mobile.impl.LoginFlowData
import com.sydaren.mobile.shared.model.LoginFlowDataName
import com.sydaren.mobile.shared.model.LoginFlowType
import com.sydaren.mobile.ui.flowlogin.LoginServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * New password step: only a password of 6 to 10 letters, digits or ASCII punctuation, typed
 * twice alike, is sent (else the field's error shows until the user edits); it goes to the server as
 * an SRP salt and verifier under the user's alias, with the final signature and device name of the
 * flow, and a refusal becomes the screen's error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PasswordViewModelTest {
    private val server = LoginServer()

    @After
    fun stop() = server.close()

    private val vm = PasswordViewModel(ContextWrapper(RuntimeEnvironment.getApplication()), server.configuration, AppConfig(null), server.client).apply {
        flowData = LoginFlowData(LoginFlowDataName(LoginFlowType.Association, "tc-3", "final-sig", "My phone"))
    }

    private fun submit(password: String, confirm: String = password) {
        vm.passwordText.set(password)
        vm.confirmText.set(confirm)
        vm.submit()
        server.awaitIdle { vm.loadingState.value == true }
    }

    @Test
    fun onlyAValidConfirmedPasswordIsSent() {
        submit("pa5!")
        submit("pa55 word")
        submit("pa55word!xy")
        submit("n3w-pa55", "n3w-pa56")
        assertTrue(server.requests.isEmpty())
        // The refusal shows under the repeat, and goes once the user edits (the form's bindings deactivate it).
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_confirm_error), vm.confirmError.get())
        vm.formValidator.setActive(false)
        assertEquals("", vm.confirmError.get())

        server.answers.add(LoginServer.Answer(400, """{"code":44,"restart":true}"""))
        submit("n3w-pa55")

        val request = server.requests.single()
        assertTrue(request, request.contains("\"srpAlias\":\"ALICE\"") && request.contains("\"activationOtp\":\"final-sig\"") &&
            request.contains("\"deviceName\":\"My phone\"") && request.contains("srpNewPasswordClientVerifier"))
        assertEquals(44, (vm.events().value?.peekContent() as PasswordResult.Error).ltError.code)
    }
}
