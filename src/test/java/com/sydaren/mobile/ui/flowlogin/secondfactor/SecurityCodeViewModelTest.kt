package com.sydaren.mobile.ui.flowlogin.secondfactor

import android.content.ContextWrapper
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.impl.AuthMethodMapper
import com.sydaren.mobile.impl.BiometricHandlerImpl
import com.sydaren.mobile.impl.CountDownModel
import com.sydaren.mobile.impl.LoginAuthFlowImpl
import com.sydaren.mobile.impl.LoginFlowState
import com.sydaren.mobile.impl.RegexValidator
import com.sydaren.mobile.impl.SecondFactorFragmentArgs
import com.sydaren.mobile.impl.SecurityCodeViewModel
import com.sydaren.mobile.impl.ValidatorConfig
import com.sydaren.mobile.ui.flowlogin.LoginServer
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * New device by security code: the code the user types goes to the server as the SECURITY_CODE
 * second factor, and the first activation payload it answers leads on to the biometrics step (this
 * device has biometrics); a refusal becomes the screen's error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SecurityCodeViewModelTest {
    private val server = LoginServer()

    @After
    fun stop() = server.close()

    @Test
    fun securityCodeLeadsToTheBiometricsStep() {
        val context = ContextWrapper(RuntimeEnvironment.getApplication())
        val router = LoginAuthFlowImpl(server.client, BiometricHandlerImpl(context, context.getSharedPreferences("test", 0)))
        val vm = SecurityCodeViewModel(context, CountDownModel(), server.client, router, RegexValidator(ValidatorConfig("^[A-Z0-9-]{6,12}$")))
        vm.authParams = SecondFactorFragmentArgs(AuthMethodMapper.map(LTEnumAuthType.SECURITY_CODE), "ALICE", null, null)
        val results = CopyOnWriteArrayList<SecondFactorResult>()
        vm.viewModelScope.launch { vm.eventStateFlow.collect { results.add(it) } }
        server.awaitIdle { false }

        server.answers.add(LoginServer.Answer(400, """{"code":17,"restart":false}"""))
        server.answers.add(LoginServer.Answer(200, """{"activationPayload1":"payload-2"}"""))
        vm.observableLabel.set("SC-1234")
        vm.startPostAuthFlow()
        server.awaitIdle { results.isEmpty() }
        vm.startPostAuthFlow()
        server.awaitIdle { results.size < 2 }

        assertTrue(server.requests.first().contains("\"SECURITY_CODE\"") && server.requests.first().contains("\"otp\":\"SC-1234\""))
        assertEquals(17, (results[0] as SecondFactorResult.ErrorState).error.code)
        val next = (results[1] as SecondFactorResult.NavigateState).direction as LoginFlowState.BiometryState
        assertEquals("payload-2", next.loginData.getDorsadexPayload())
    }
}
