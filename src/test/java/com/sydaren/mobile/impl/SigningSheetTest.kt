package com.sydaren.mobile.impl

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sydaren.mobile.R
import com.sydaren.mobile.keyboard.numeric.NumericKeyPadBottomSheet
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import com.sydaren.mobile.ui.activity.TransactionHintActivity
import com.sydaren.mobile.ui.activity.TransactionPasswordActivity
import com.sydaren.mobile.ui.customViews.SplittedCodeView
import com.sydaren.mobile.vasco.activation.DigipassBank
import com.sydaren.mobile.vasco.storage.userPinCode
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
import strings.StringDecoder
import strings.StringTable

/**
 * The signing sheet as the app joins it: an activated device starts on the home, whose pending transaction opens
 * the signing sheet; confirming it with the PIN sends the backend the code the Digipass signed.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the app caches its basePath setting at its first start in a sandbox.
@Config(application = SigningSheetTest.ActivatedApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX, "com.sydaren.mobile.impl.SigningSheetTest"])
class SigningSheetTest {

    /** A device activated with the bank's Digipass under [PIN], signed in as device i-1 of user u-1. */
    class ActivatedApp : DeviceOrderApp() {
        override fun beforeStart() {
            val module = AppModule(this)
            val device = module.createDeviceBindingA(this, ConfigProvider.provideConfig())
            val licence = DigipassHelper.createSignedRequest(
                SecureChannelUtils.parseMessage(DigipassBank.licenceMessage()), "01080304", device.fingerprint, 0, 0)
            val activation = DigipassHelper.createVerification(licence.staticVector, licence.dynamicVector,
                SecureChannelUtils.parseMessage(DigipassBank.activationMessage(licence.response)), PIN, PIN.size, device.fingerprint)
            val store = module.createSecureStorageCrudHandler(this, device, module.createSecureStorageWrapper(), module.getCrashlytics())!!
            runBlocking {
                module.createSecureStorage(Dispatchers.Unconfined, store, store).runInStorage {
                    it.setStaticVector(activation.staticVector)
                    it.setDynamicVector(activation.dynamicVector)
                    it.keyValues.userPinCode = PIN
                    it.putActivationState(StringTable.get(10405))
                    // The activation flow's end, as the start's reset check reads it.
                    it.keyValues.putString(StringTable.get(38922), StringTable.get(38924))
                    it.putInternalUserId("u-1")
                    it.putInstanceId("i-1")
                    it.putJwtKey(byteArrayOf(1, 2, 3))
                    it.putJwtExpirationDate(Date(Date().time + 3_600_000))
                }
            }
        }
    }

    @Test
    fun pendingTransactionIsConfirmedWithThePin() {
        val main = LauncherStart.launch().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.main_container)!!
        backend.await { buttons(home.requireView()).firstOrNull { it.text == main.getString(R.string.home_transactions_action) && it.isShown } }
            .performClick()

        val sheet = backend.await { shown<SecureSignFragment>(main.supportFragmentManager) }
        click(DataBindingUtil.getBinding<BaseScreenBinding>(sheet.requireView())!!.primaryButton)
        enterPin(backend.await { shown<NumericKeyPadBottomSheet>(main.supportFragmentManager) }.requireView(), PIN)

        // The generated client's paths are hidden strings (markers here): the body tells the request.
        val confirmation = backend.await { backend.received.firstOrNull { it.startsWith("POST") } }
        val otp = confirmation.substringAfter("\"transactionId\":\"t-1\",\"otp\":\"", "").substringBefore('"')
        // The Digipass signed this transaction with the activation's secret, its first code (counter 0).
        assertTrue(confirmation, (Byte.MIN_VALUE..Byte.MAX_VALUE).any { DigipassBank.signature(payload, 0, it.toByte()) == otp })
    }

    /** The three-factor password step, turned after the user typed: the screen restored with it hands the password back. */
    @Test
    fun passwordTypedBeforeTheScreenTurnedIsHandedBack() {
        val controller = Robolectric.buildActivity(TransactionPasswordActivity::class.java).setup()
        controller.get().supportFragmentManager.fragments.single().requireView().findViewById<EditText>(R.id.hint_edittext).setText("secret")
        controller.recreate()
        val activity = controller.get()
        activity.supportFragmentManager.fragments.single().requireView().findViewById<View>(R.id.submit_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("c2VjcmV0", shadowOf(activity).resultIntent.getStringExtra(StringDecoder.decode(14389)))
    }

    /** The three-factor hint step, turned after the user typed: it stays open, and submitting hands the hint back. */
    @Test
    fun hintTypedBeforeTheScreenTurnedIsHandedBack() {
        val controller = Robolectric.buildActivity(TransactionHintActivity::class.java).setup()
        controller.get().supportFragmentManager.fragments.single().requireView().findViewById<EditText>(R.id.hint_edittext).setText("blue")
        controller.recreate()
        val activity = controller.get()
        assertFalse(activity.isFinishing)
        activity.binding!!.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("blue", shadowOf(activity).resultIntent.getStringExtra("RESULT_BUNDLE_SUCCESS"))
    }

    /** Clicks the composed button in [view]. */
    private fun click(view: View) {
        fun root(v: View): ViewRootForTest? =
            v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        fun clickable(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null } ?: node.children.firstNotNullOfOrNull(::clickable)
        clickable(root(view)!!.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    companion object {
        internal val PIN = "258013".toByteArray()
        private val payload = DigipassBank.transactionMessage("TKC000Transfer of 100.00")
        private lateinit var backend: LocalBackend

        /** The backend lists one pending transaction, t-1, and answers its confirmation with none left. */
        @BeforeClass @JvmStatic
        fun startServer() {
            backend = LocalBackend { method, _ ->
                val now = Date().time / 1000
                val pending = """{"transactionId":"t-1","creationDate":${now - 60},"type":"NORMAL","transactionPayload":"$payload","expirationDate":${now + 240}}"""
                200 to """{"transactions":[${if (method == "GET") pending else ""}],"blockBiometry":false,"killSwitchLevel":"OK"}"""
            }
            System.setProperty("basePath", backend.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("basePath")
            backend.stop()
        }
    }
}

/** The resumed fragment of type [T] below [manager]. */
internal inline fun <reified T : Fragment> shown(manager: FragmentManager): T? = all(manager).firstOrNull { it is T && it.isResumed } as T?

internal fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

internal fun buttons(view: View): List<Button> = when (view) {
    is Button -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
    else -> emptyList()
}

/** Types [pin] on the PIN pad [pad] and submits it. */
internal fun enterPin(pad: View, pin: ByteArray) {
    // The pad's code starts as a hidden string, a marker here (so does its backspace): it starts empty.
    pad.findViewById<SplittedCodeView>(R.id.code_layout).text = ""
    String(pin).forEach { digit -> buttons(pad).first { it.text == digit.toString() }.performClick() }
    shadowOf(Looper.getMainLooper()).idle()
    buttons(pad).last().performClick()
}
