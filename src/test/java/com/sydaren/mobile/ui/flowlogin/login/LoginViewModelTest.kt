package com.sydaren.mobile.ui.flowlogin.login

import android.content.ContextWrapper
import com.sydaren.mobile.api.core.helper.ClientSrpHelperImpl
import com.sydaren.mobile.impl.BackupService
import com.sydaren.mobile.impl.BiometricHandlerImpl
import com.sydaren.mobile.impl.ClientConfig
import com.sydaren.mobile.impl.EmojiValidator
import com.sydaren.mobile.impl.LoginAuthFlowImpl
import com.sydaren.mobile.impl.RegexValidator2
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.ui.flowlogin.LoginServer
import java.math.BigInteger
import java.security.SecureRandom
import java.util.Base64
import org.bouncycastle.crypto.agreement.srp.SRP6Server
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.util.BigIntegers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * J3, login step: a new user's id and password go through the SRP login with the server; the
 * server wants the terms accepted, so the flow goes on to the terms (no challenge questions).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginViewModelTest {
    private val server = LoginServer()

    @After
    fun stop() = server.close()

    @Test
    fun newUserGoesOnToTheTerms() {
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
        val vm = LoginViewModel(context, server.client, LocationHandler(context), noBackup, router,
            RegexValidator2(ClientConfig("^[A-Za-z0-9]{3,20}$")), EmojiValidator())

        val registered = ClientSrpHelperImpl().createClient("BOB", "n3w-pa55")!!
        val srp = SRP6Server().apply {
            init(SRP6StandardGroups.rfc5054_2048, BigInteger(1, registered.verifier), SHA256Digest(), SecureRandom())
        }
        val b64 = Base64.getEncoder()
        server.answers.add(LoginServer.Answer(200) {
            val b = BigIntegers.asUnsignedByteArray(srp.generateServerCredentials())
            """{"salt":"${b64.encodeToString(registered.salt)}","publicServerEphemeral":"${b64.encodeToString(b)}","srpSessionId":"srp-9","srpAlias":"BOB"}"""
        })
        server.answers.add(LoginServer.Answer(200) { body ->
            srp.calculateSecret(BigInteger(1, Base64.getDecoder().decode(JSONObject(body).getString("publicClientEphemeral"))))
            val proofOk = srp.verifyClientEvidenceMessage(BigInteger(1, Base64.getDecoder().decode(JSONObject(body).getString("clientProof"))))
            val m2 = BigIntegers.asUnsignedByteArray(srp.calculateServerEvidenceMessage())
            if (!proofOk) """{"code":63,"restart":false}""" else
                """{"internalUserId":"u-9","serverProof":"${b64.encodeToString(m2)}","shouldAcceptTermsAndCond":true,"status":"TRT",""" +
                    """"instanceId":"i-9","srpSessionId":"srp-9","deviceTypeList":[],"requireChallengeQuestion":false}"""
        })

        vm.userIdInput.set("bob")
        vm.passwordInput.set("n3w-pa55")
        vm.launchLocationCheck()
        server.awaitIdle { vm.state.value.event == null }

        assertTrue(server.requests.first().contains("\"userId\":\"BOB\""))
        assertEquals(LoginEvent.SkipChallengeQuestion(false), vm.state.value.event)
        assertEquals("u-9", server.session.sessionContext.internalUserId)
    }
}
