package com.sydaren.mobile.ui.flowlogin.secondfactor.ble

import android.content.ContextWrapper
import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.BiometricHandlerImpl
import com.sydaren.mobile.impl.BleNavigationEvent
import com.sydaren.mobile.impl.BleService
import com.sydaren.mobile.impl.BleServiceDiscovery
import com.sydaren.mobile.impl.BleTransactionViewModel
import com.sydaren.mobile.impl.FlowError
import com.sydaren.mobile.impl.LoginAuthFlowImpl
import com.sydaren.mobile.impl.LoginFlowState
import com.sydaren.mobile.impl.PeripheralStatus
import com.sydaren.mobile.impl.SecondFactorUiData
import com.sydaren.mobile.impl.handleErrors
import com.sydaren.mobile.impl.onNavigation
import com.sydaren.mobile.ui.flowlogin.LoginServer
import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableSharedFlow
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
 * New device by a DPM token over BLE: the phone serves the transaction of the association; what
 * the token writes back goes to the server as the DPM second factor. A refusal reaches the screen
 * as its error, the first activation payload as the step to the biometrics (this device has
 * them), collected as SecondFactorBLEFragment collects its view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SecondFactorBleTest {
    private val server = LoginServer()

    @After
    fun stop() = server.close()

    /** The phone's BLE peripheral role, driven by the test: it reports what the token does. */
    private val peripheral = object : BleServiceDiscovery {
        override val status = MutableSharedFlow<PeripheralStatus>(extraBufferCapacity = 4)
        override suspend fun discoverServices(services: List<BleService>) = Unit
        override fun reset() = Unit
        override suspend fun requestPermissions(permissions: Map<String, Boolean>) = Unit
    }

    @Test
    fun theTokensAnswerLeadsToTheBiometricsStep() {
        val context = ContextWrapper(RuntimeEnvironment.getApplication())
        val router = LoginAuthFlowImpl(server.client, BiometricHandlerImpl(context, context.getSharedPreferences("test", 0)))
        val vm = BleTransactionViewModel(server.client, peripheral, router)
        val errors = CopyOnWriteArrayList<FlowError>()
        val steps = CopyOnWriteArrayList<BleNavigationEvent>()
        vm.viewModelScope.launch {
            vm.stateFlow.handleErrors(vm) { errors.add(it) }.onNavigation(vm) { steps.add(it) }.collect { }
        }
        val payload = LTTransactionPayloadDataResponse("tx-9", BigDecimal.ONE, "DPM", "pay 42", BigDecimal.TEN)
        // Serving the payload needs the characteristics' UUIDs, which are hidden strings here: that
        // part fails in its own coroutine; the token's answer is taken all the same.
        vm.startTransaction(TransactionAssociation("u-1", payload))
        server.awaitIdle { false }

        val written = PeripheralStatus.WriteReceived(UUID.randomUUID(), Base64.encodeToString("654321".toByteArray(), Base64.NO_WRAP))
        // A slow refusal: the screen has taken the Processing state before the error comes.
        server.answers.add(LoginServer.Answer(400) { Thread.sleep(300); """{"code":17,"restart":false}""" })
        server.answers.add(LoginServer.Answer(200, """{"activationPayload1":"payload-2"}"""))
        peripheral.status.tryEmit(written)
        server.awaitIdle { errors.isEmpty() }
        assertEquals(17, errors.single().error.code)
        assertEquals(SecondFactorUiData.Processing, vm.stateFlow.value.uiData)
        peripheral.status.tryEmit(written)
        server.awaitIdle { steps.isEmpty() }

        assertTrue(server.requests.first().contains("\"DPM\"") && server.requests.first().contains("\"otp\":\"654321\""))
        assertTrue(server.requests.first().contains("\"transactionId\":\"tx-9\""))
        assertEquals(1, errors.size)
        val next = (steps.single() as BleNavigationEvent.Flow).state as LoginFlowState.BiometryState
        assertEquals("payload-2", next.loginData.getDorsadexPayload())
        assertEquals("a device that activated over BLE cannot go back to it", false, next.canGoBackToCurrentStep)
    }

    /** Started again, as when the screen's view is made anew on rotation, the token's answer still goes to the server once. */
    @Test
    fun aRestartedTransactionSendsTheTokensAnswerOnce() {
        val context = ContextWrapper(RuntimeEnvironment.getApplication())
        val router = LoginAuthFlowImpl(server.client, BiometricHandlerImpl(context, context.getSharedPreferences("test", 0)))
        val vm = BleTransactionViewModel(server.client, peripheral, router)
        val steps = CopyOnWriteArrayList<BleNavigationEvent>()
        vm.viewModelScope.launch { vm.stateFlow.onNavigation(vm) { steps.add(it) }.collect { } }
        val payload = LTTransactionPayloadDataResponse("tx-9", BigDecimal.ONE, "DPM", "pay 42", BigDecimal.TEN)
        vm.startTransaction(TransactionAssociation("u-1", payload))
        vm.startTransaction(TransactionAssociation("u-1", payload))
        server.awaitIdle { false }

        server.answers.add(LoginServer.Answer(200, """{"activationPayload1":"payload-2"}"""))
        peripheral.status.tryEmit(PeripheralStatus.WriteReceived(UUID.randomUUID(), Base64.encodeToString("654321".toByteArray(), Base64.NO_WRAP)))
        server.awaitIdle { steps.isEmpty() }
        server.awaitIdle { false }

        assertEquals(1, server.requests.size)
    }
}
