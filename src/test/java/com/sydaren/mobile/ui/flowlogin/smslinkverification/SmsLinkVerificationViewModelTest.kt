package com.sydaren.mobile.ui.flowlogin.smslinkverification

import android.content.ContextWrapper
import android.net.Uri
import com.sydaren.mobile.api.generated.models.LTEnum3FactorBlockedType
import com.sydaren.mobile.impl.MemoryStore
import com.sydaren.mobile.impl.MessageApi
import com.sydaren.mobile.impl.ResponseSource
import com.sydaren.mobile.impl.SecureStorage
import com.sydaren.mobile.impl.SecureStorageFactory
import com.sydaren.mobile.impl.SharedModel
import com.sydaren.mobile.shared.model.ThirdFactorPersistentData
import com.sydaren.mobile.ui.flowlogin.LoginServer
import com.sydaren.mobile.vasco.model.Transaction
import com.sydaren.mobile.vasco.model.TransactionText
import java.lang.reflect.Proxy
import java.util.Date
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * SMS link third factor: the link opened from the SMS names the server's transaction; its
 * title holds the secret, the payload is sealed with the PIN, and the link, the secret and the
 * sealed payload go back as the DEEPLINK third factor. Links this step can't take are refused
 * before any call. The pending factor is kept for the step's next opening.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmsLinkVerificationViewModelTest {
    private val server = LoginServer()
    private val link = "0b6f3c52-8d1e-4f0a-9c7b-2e5d4a1f6b90"
    private val secret = "7C1E9A40-5B2D-4E8F-A3C6-0D9B8E7F6A51"

    @After
    fun stop() = server.close()

    private fun viewModel(storage: SecureStorage = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SecureStorage::class.java)) { _, m, _ ->
            if (m.name == "getPinCode") byteArrayOf(1, 2, 3, 4) else null
        } as SecureStorage): SmsLinkVerificationViewModel {
        // No Digipass yet: the status byte is 0.
        val pops = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResponseSource::class.java)) { _, m, _ ->
            if (m.name == "getStatusByte") 0.toByte() else null
        } as ResponseSource
        val messages = object : MessageApi {
            override suspend fun decodeTransaction(payload: String) =
                Result.success(Transaction().apply { title = TransactionText(secret, false, false, false, 0, 0) })

            override suspend fun signTransaction(payload: String, pin: ByteArray, isUsingBiometry: Boolean) =
                Result.success("sealed-$payload-${pin.joinToString("")}")
        }
        return SmsLinkVerificationViewModel(ContextWrapper(RuntimeEnvironment.getApplication()), server.client, storage, pops, messages)
    }

    private fun waiting(type: LTEnum3FactorBlockedType) =
        ThirdFactorPersistentData.createNew(type.value, "+41 79 123 4567", 20.0)

    @Test
    fun smsLinkCompletesTheThirdFactor() {
        server.session.sessionContext.setApiJwtKey(byteArrayOf(1, 2, 3), Date(System.currentTimeMillis() + 3_600_000))
        server.answers.add(LoginServer.Answer(200,
            """{"transactionId":"tx-9","creationDate":0,"type":"DEEPLINK","transactionPayload":"payload","expirationDate":0}"""))
        val expiry = System.currentTimeMillis() + 7_200_000
        server.answers.add(LoginServer.Answer(200, """{"certificate":{"pem":"pem","status":"ACT","userId":"u-1","certificateLevelLabel":"L2"},""" +
            """"session":{"tokenKeyPayload":"sealed","expirationDate":$expiry,"internalUserId":"u-1"}}"""))

        val vm = viewModel()
        vm.factorInfo = SharedModel(waiting(LTEnum3FactorBlockedType.DEEPLINK), link)
        vm.deepLinkUri = Uri.parse("https://bank.example/link/$link")
        assertEquals("567", vm.getPhoneNumber().get())
        assertEquals("20", vm.getEmail().get())
        vm.setup()
        server.awaitIdle { vm.eventLiveData().value == null }

        assertTrue(vm.eventLiveData().value?.peekContent() is SmsLinkVerificationResult.Success)
        val validation = server.requests.last()
        assertTrue(validation, validation.contains("\"DEEPLINK\"") && validation.contains("sealed-payload-1234") &&
            validation.contains(link) && validation.contains(secret.lowercase()) && validation.contains("tx-9"))
    }

    @Test
    fun linksThisStepCannotTakeAreRefused() {
        val uri = Uri.parse("https://bank.example/link/$link")
        val forEmail = viewModel().apply {
            factorInfo = SharedModel(waiting(LTEnum3FactorBlockedType.EMAIL), link)
            deepLinkUri = uri
            setup()
        }
        val malformed = viewModel().apply {
            factorInfo = SharedModel(waiting(LTEnum3FactorBlockedType.DEEPLINK), "not-a-link")
            deepLinkUri = uri
            setup()
        }
        server.awaitIdle { forEmail.eventLiveData().value == null || malformed.eventLiveData().value == null }

        assertEquals(SmsLinkVerificationResult.LinkError(SmsLinkVerificationViewModel.DeepLinkError.NOT_WAITING_FOR_IT, uri),
            forEmail.eventLiveData().value?.peekContent())
        assertEquals(SmsLinkVerificationResult.LinkError(SmsLinkVerificationViewModel.DeepLinkError.NO_TRANSACTION_ID, uri),
            malformed.eventLiveData().value?.peekContent())
        assertTrue(server.requests.isEmpty())
    }

    /** The step keeps the pending factor; opened again without it (a restart), it finds it in the storage. */
    @Test
    fun pendingFactorIsFoundAgain() {
        val storage = SecureStorageFactory.create(Dispatchers.Unconfined, MemoryStore(), null)
        viewModel(storage).apply { factorInfo = SharedModel(waiting(LTEnum3FactorBlockedType.DEEPLINK), link) }.setup()
        ShadowLooper.idleMainLooper()

        val reopened = viewModel(storage).apply { factorInfo = SharedModel(null, link) }
        reopened.setup()
        assertEquals(LTEnum3FactorBlockedType.DEEPLINK.value, reopened.persistentData?.type)
    }
}
