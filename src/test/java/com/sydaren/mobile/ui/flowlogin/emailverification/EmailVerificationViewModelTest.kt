package com.sydaren.mobile.ui.flowlogin.emailverification

import android.content.ContextWrapper
import com.sydaren.mobile.api.generated.models.LTEnum3FactorBlockedType
import com.sydaren.mobile.impl.EmailOtpValidator
import com.sydaren.mobile.impl.SecureStorage
import com.sydaren.mobile.impl.ThirdFactorArgs
import com.sydaren.mobile.shared.model.ThirdFactorPersistentData
import com.sydaren.mobile.ui.flowlogin.LoginServer
import java.lang.reflect.Proxy
import java.util.Date
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * E-mail third factor: the screen shows where the code went and how long it stays valid; a
 * well-formed code goes to the server as the EMAIL third factor, and the session the server grants
 * is kept; a malformed code is not sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmailVerificationViewModelTest {
    private val server = LoginServer()

    @After
    fun stop() = server.close()

    @Test
    fun emailCodeCompletesTheThirdFactor() {
        server.session.sessionContext.setApiJwtKey(byteArrayOf(1, 2, 3), Date(System.currentTimeMillis() + 3_600_000))
        val storage = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SecureStorage::class.java)) { _, _, _ -> null } as SecureStorage
        val vm = EmailVerificationViewModel(ContextWrapper(RuntimeEnvironment.getApplication()), EmailOtpValidator(), server.client, storage)
        vm.args = ThirdFactorArgs(ThirdFactorPersistentData.createNew(LTEnum3FactorBlockedType.EMAIL.value, "a***@bank.example", 300.0))
        assertEquals("a***@bank.example", vm.contactInfo.get())
        assertEquals(5, vm.maxDelayMinutes.get())

        vm.emailOtp.set("48-29")
        vm.resendEmailOtp()
        server.awaitIdle { vm.loadingState.value == true }
        assertTrue(server.requests.isEmpty())

        val expiry = System.currentTimeMillis() + 7_200_000
        server.answers.add(LoginServer.Answer(200, """{"certificate":{"pem":"pem","status":"ACT","userId":"u-1","certificateLevelLabel":"L2"},""" +
            """"session":{"tokenKeyPayload":"sealed","expirationDate":$expiry,"internalUserId":"u-1"}}"""))
        vm.emailOtp.set("482913")
        vm.resendEmailOtp()
        server.awaitIdle { vm.loadingState.value == true }

        val request = server.requests.single()
        assertTrue(request, request.contains("\"otp\":\"482913\"") && request.contains("\"EMAIL\""))
        assertTrue(vm.events().value?.peekContent() is EmailVerificationEvent.Success)
        assertArrayEquals(byteArrayOf(10, 11, 12), server.session.sessionContext.sessionKey())
    }
}
