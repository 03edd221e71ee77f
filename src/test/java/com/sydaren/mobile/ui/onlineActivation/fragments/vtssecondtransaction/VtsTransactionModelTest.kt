package com.sydaren.mobile.ui.onlineActivation.fragments.vtssecondtransaction

import android.content.Context
import androidx.core.os.bundleOf
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.impl.LtActivationService
import com.sydaren.mobile.impl.MemoryStore
import com.sydaren.mobile.impl.OtpValidator
import com.sydaren.mobile.impl.UserPrefsImpl
import com.sydaren.mobile.impl.ValidationState
import com.sydaren.mobile.persistence.mananger.InstanceIdManager
import com.sydaren.mobile.ui.flowlogin.LoginServer
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.deviceInstanceID
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.Dispatchers
import lyfcvhmk.x
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * VTS step of the legacy online activation: the step fetches the device's transaction, and the
 * code the device gives for it goes to the server through the login flow's client (encrypted with
 * the service's key on the way); the accepted code activates and the device's instance id is kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VtsTransactionModelTest {
    private val server = LoginServer()

    @After
    fun stop() = server.close()

    @Test
    fun deviceCodeForTheTransactionActivatesAndKeepsTheInstanceId() {
        val context = RuntimeEnvironment.getApplication()
        Realm.init(context)
        val storage = SecureStorage(MemoryStore(), Dispatchers.Unconfined)
        val instanceIds = InstanceIdManager.Impl(Realm.getInstance(RealmConfiguration.Builder().build()), storage,
            UserPrefsImpl(context.getSharedPreferences("test", Context.MODE_PRIVATE)), Dispatchers.Unconfined)
        val model = Model(LtActivationService(server.client, server.session), instanceIds, OtpValidator(), context)
        model.setArguments(bundleOf(x.a(30491) to ActivationData("ALICE", "h", null, null), x.a(30492) to "key-1"))

        server.answers.add(LoginServer.Answer(200, """{"transactionId":"tx-7","creationDate":0,"type":"DPM","transactionPayload":"payload-7","expirationDate":0}"""))
        model.createTransactionIfMissing()
        server.awaitIdle { model.getTransactionImage().get() == null }

        server.answers.add(LoginServer.Answer(200, """{"activationPayload1":"first-7"}"""))
        model.getOtpInput().set("123456")
        model.retryValidation()
        server.awaitIdle { model.getViewState().value == null }

        val sent = JSONObject(server.requests.last().substringAfter(" {").let { "{$it" })
        assertEquals(listOf("DPM", "123456", "tx-7"), listOf(sent.getString("authType"), sent.getString("otp"), sent.getString("transactionId")))
        val result = (model.getViewState().value as ValidationState.Success).value
        assertEquals(listOf("key-1", "first-7", "srp-1", "i-1"),
            listOf(result.activation.deviceKey, result.session.instanceData, result.session.sessionId, result.session.instanceId))
        assertEquals("i-1", storage.deviceInstanceID)
    }
}
