package com.sydaren.mobile.ui.flowlogin.login

import android.content.ContextWrapper
import com.sydaren.mobile.impl.BackupService
import com.sydaren.mobile.impl.BiometricHandlerImpl
import com.sydaren.mobile.impl.ValidatorConfig
import com.sydaren.mobile.impl.EmojiValidator
import com.sydaren.mobile.impl.LoginAuthFlowImpl
import com.sydaren.mobile.impl.RegexValidator2
import com.sydaren.mobile.location.LocationHandler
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
 * Login step: a new user's id and password go through the SRP login with the server; the
 * server wants the terms accepted, so the flow goes on to the terms (no challenge questions); a
 * refused sign-in is the credentials error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginViewModelTest {
    private val server = LoginServer()

    @After
    fun stop() = server.close()

    private fun viewModel(): LoginViewModel {
        val context = ContextWrapper(RuntimeEnvironment.getApplication())
        val noBackup = object : BackupService {
            override suspend fun canRestore(userId: String) = false
            override suspend fun isReminderDue() = false
            override suspend fun hasLocalBackups() = false
            override suspend fun loadBackup(userId: String) = null
            override suspend fun saveBackup(userId: String, backupData: com.sydaren.mobile.shared.backup.Backup) = Unit
            override suspend fun deleteBackup() = Unit
        }
        val router = LoginAuthFlowImpl(server.client, BiometricHandlerImpl(context, context.getSharedPreferences("test", 0)))
        return LoginViewModel(context, server.client, LocationHandler(context), noBackup, router,
            RegexValidator2(ValidatorConfig("^[A-Za-z0-9]{3,20}$")), EmojiValidator())
    }

    @Test
    fun newUserGoesOnToTheTerms() {
        val vm = viewModel()
        server.answerLogin("BOB", "n3w-pa55") { proof ->
            """{"internalUserId":"u-9","serverProof":"$proof","shouldAcceptTermsAndCond":true,"status":"TRT",""" +
                """"instanceId":"i-9","srpSessionId":"srp-9","deviceTypeList":[],"requireChallengeQuestion":false}"""
        }

        vm.userIdInput.set("bob")
        vm.passwordInput.set("n3w-pa55")
        vm.launchLocationCheck()
        server.awaitIdle { vm.state.value.event == null }

        assertTrue(server.requests.first().contains("\"userId\":\"BOB\""))
        assertEquals(LoginEvent.SkipChallengeQuestion(false), vm.state.value.event)
        assertEquals("u-9", server.session.sessionContext.internalUserId)
    }

    /** A sign-in the server refuses (401) is the bank's credentials error, 63. */
    @Test
    fun refusedSignInIsTheCredentialsError() {
        val vm = viewModel()
        server.answers.add(LoginServer.Answer(401, ""))
        vm.userIdInput.set("bob")
        vm.passwordInput.set("wr0ng-pa55")
        vm.launchLocationCheck()
        server.awaitIdle { vm.state.value.error == null }

        assertEquals(63, vm.state.value.error?.error?.code)
    }
}
