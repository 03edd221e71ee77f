package com.sydaren.mobile.ui.transaction

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.SydaRenMobile.R
import com.sydaren.mobile.error.exceptions.PasscodeCodeException
import com.sydaren.mobile.impl.ActivityListener
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.BiometricHandlerImpl
import com.sydaren.mobile.impl.FragmentTransactionBinding
import com.sydaren.mobile.impl.ListenerEvent
import com.sydaren.mobile.impl.PendingTransactionHolder
import com.sydaren.mobile.impl.PincodeMigrationHost
import com.sydaren.mobile.impl.PincodeMigrationViewModel
import com.sydaren.mobile.impl.LocalBackend
import com.sydaren.mobile.impl.ReplacementResult
import com.sydaren.mobile.impl.SigningSheetTest
import com.sydaren.mobile.impl.TransactionListener
import com.sydaren.mobile.impl.await
import com.sydaren.mobile.impl.enterPin
import com.sydaren.mobile.impl.shown
import com.sydaren.mobile.keyboard.numeric.NumericKeyPadBottomSheet
import com.sydaren.mobile.pendingtransactions.fragments.pendingtransaction.PendingTransactionFragment
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import com.sydaren.mobile.ui.transaction.tutorial.TransactionTutorialFragment
import com.sydaren.mobile.api.model.pendingtransaction.PendingTransaction
import com.sydaren.mobile.vasco.model.Transaction
import com.sydaren.mobile.vasco.activation.DigipassBank
import java.util.Date
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The legacy transaction screens, opened by their own fragment transactions (nothing in the app
 * opens them) on a device activated with the bank's Digipass.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SigningSheetTest.ActivatedApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX, "com.sydaren.mobile.ui.transaction.LegacyTransactionScreensTest"])
class LegacyTransactionScreensTest {

    /** The host the screens report to. */
    class Host : AppCompatActivity(), ActivityListener, TransactionListener, PendingTransactionFragment.TransactionResultListener,
        PincodeMigrationHost {
        val events = mutableListOf<Any>()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun onPasscodeError(e: PasscodeCodeException) = throw e
        override fun onSuccess(result: ReplacementResult) = throw AssertionError(result)
        override fun onFailure(error: ApiError) = throw AssertionError(error)
        override fun onTransactionEvent(fragment: Fragment, event: ListenerEvent) {
            events += event
        }

        override fun onTransactionSigned(transaction: PendingTransactionHolder, reference: String, signature: String) {
            events.add(listOf(transaction, reference, signature))
        }

        override fun onTransactionDismissed(transaction: PendingTransactionHolder, reference: String) = Unit
        override fun onTransactionFailed(transaction: PendingTransactionHolder, reference: String, error: Throwable) = throw error
        override fun showPincodeMigrationPopup(model: PincodeMigrationViewModel, onClosed: () -> Unit) = throw AssertionError(model)
    }

    @Test
    fun transactionScreenShowsTheTransactionAndHandsItBackWhenRejected() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val info = TransactionInfoSign.createDefaultOtp(payload, null)
        val screen = TransactionFragment.newInstance(info, TransactionRejectionMode.NOT_AUTHENTICATED, TransactionViewModel.Integration.Normal, host)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        val binding = DataBindingUtil.getBinding<FragmentTransactionBinding>(screen.requireView())!!
        backend.await { binding.titleText.text?.toString()?.takeIf { it.isNotEmpty() } }
        // The first transaction opens the tutorial once; its button closes it.
        val tutorial = backend.await { screen.childFragmentManager.findFragmentByTag(TransactionTutorialFragment.TAG) }
        tutorial.requireView().findViewById<View>(R.id.confirm_button).performClick()
        backend.await { tutorial.takeUnless { it.isAdded } }

        binding.rejectButton.performClick()
        val finish = backend.await { host.events.firstOrNull() } as ListenerEvent.Finish
        assertSame(info, finish.transaction)
        assertEquals("Transfer of 100.00", binding.titleText.text.toString())
    }

    @Test
    fun pendingTransactionIsSignedWithThePinOnceLoadedFromTheBackend() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val now = Date()
        val holder = PendingTransactionHolder("t-1", PendingTransaction("t-1", now, now, payload, null), Transaction())
        // The user declined biometrics, so the screen asks for the PIN.
        BiometricHandlerImpl(host, host.getSharedPreferences("APP_PREFS", 0)).disable()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PendingTransactionFragment.newInstance("ref-1", holder, true)).commitNow()

        // The screen opens with the PIN check; the signature follows it.
        enterPin(backend.await { shown<NumericKeyPadBottomSheet>(host.supportFragmentManager) }.requireView(), SigningSheetTest.PIN)

        val (transaction, reference, signature) = backend.await { host.events.firstOrNull() } as List<*>
        assertSame(holder, transaction)
        assertEquals("ref-1", reference)
        // The Digipass signed the backend's message of t-1 with the activation's secret, its first code.
        assertTrue("$signature", (Byte.MIN_VALUE..Byte.MAX_VALUE).any { DigipassBank.signature(payload, 0, it.toByte()) == signature })
    }

    companion object {
        private val payload = DigipassBank.transactionMessage("TKC000Transfer of 100.00")
        private lateinit var backend: LocalBackend

        /** The backend lists one pending transaction, t-1. */
        @BeforeClass @JvmStatic
        fun startServer() {
            backend = LocalBackend { _, _ ->
                val now = Date().time / 1000
                val pending = """{"transactionId":"t-1","creationDate":${now - 60},"type":"NORMAL","transactionPayload":"$payload","expirationDate":${now + 240}}"""
                200 to """{"transactions":[$pending],"blockBiometry":false,"killSwitchLevel":"OK"}"""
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
