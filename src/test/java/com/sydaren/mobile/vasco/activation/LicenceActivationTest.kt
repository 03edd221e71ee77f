package com.sydaren.mobile.vasco.activation

import android.app.Application
import android.content.ContextWrapper
import android.content.Context
import org.robolectric.RuntimeEnvironment
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import com.sydaren.mobile.biometric.Biometric
import com.sydaren.mobile.impl.AppConfig
import com.sydaren.mobile.impl.DeviceBinding
import com.sydaren.mobile.impl.ChangePinCodeState
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.KeyValueStore
import com.sydaren.mobile.impl.MemoryStore
import com.sydaren.mobile.impl.MutableLiveState
import com.sydaren.mobile.impl.PinViewModel
import com.sydaren.mobile.impl.Reminder
import com.sydaren.mobile.impl.ResponseGeneration
import com.sydaren.mobile.impl.ResponseSource
import com.sydaren.mobile.impl.RootDetector
import com.sydaren.mobile.impl.ScoreGenerator
import com.sydaren.mobile.impl.SecurityConfig
import com.sydaren.mobile.impl.TransactionSigner
import com.sydaren.mobile.impl.UserPrefsImpl
import com.sydaren.mobile.impl.ValueElement
import com.sydaren.mobile.ui.fragments.pincodechange.ChangePinCodeModel
import com.sydaren.mobile.ui.fragments.pincodechange.ChangePinCodeWrapperFragment
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.vasco.clientScore.ClientScoreGenerator
import com.sydaren.mobile.vasco.location.LocationAuthorizer
import com.sydaren.mobile.vasco.pincode.PincodeDigipassMatchValidator
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.userPinCode
import com.sydaren.mobile.vasco.transaction.TransactionMessageHandler
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import android.os.Looper
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Offline licence activation through the app's handler, then its one-time code, PIN check and the
 * signing of a pending transaction; the bank's side (licence, activation message, expected code)
 * is DigipassBank's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LicenceActivationTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val otpSecret = DigipassBank.otpSecret
    private val pin = "2580".toByteArray()

    // Static vector: version 1, 8-digit codes, 3 PIN tries, PIN of 4 digits at least.
    private val config = AppConfig(SecurityConfig(null, null, null, null, null, ValueElement("01080304"),
        null, null, null, null, null, null))
    private val device = object : DeviceBinding { override val fingerprint = "device-42" }
    private val memory = MemoryStore()
    // What the storage last wrote out with persist(), which is all a restarted app finds.
    private var written: Map<String, *> = emptyMap<String, Any>()
    private val storage = SecureStorage(object : KeyValueStore by memory {
        override fun flush() = memory.flush().also { written = memory.getAll() }
    }, Dispatchers.Unconfined)
    private val scoreGenerator = ClientScoreGenerator(Dispatchers.Unconfined, config)
    private val handler = LicenceActivationHandlerImpl(
        config, device, storage, LocationAuthorizer(config), LocationHandler(context), scoreGenerator, RootDetector(),
        object : Biometric.BiometricsHandler {
            override fun getStatus() = Biometric.Status(false, false)
            override fun authenticate(p: Reminder?, f: Fragment?, l: Biometric.Listener?, c: BiometricPrompt.CryptoObject?) = Unit
        },
        ResponseGeneration.Impl(NoProperties), Dispatchers.Unconfined,
    )

    @Test
    fun activationGivesTheBanksOneTimeCode() = runBlocking {
        val code = activate()

        assertEquals(hotp(otpSecret, 0), code)
        assertArrayEquals(pin, storage.userPinCode)
    }

    /** The activation's PIN and vectors are written out, so the app finds them again after a restart. */
    @Test
    fun activationIsWrittenOutForTheNextStart() = runBlocking {
        activate()

        assertEquals(memory.getAll().keys, written.keys)
        memory.getAll().forEach { (key, value) -> assertArrayEquals(value as ByteArray, written[key] as ByteArray) }
    }

    @Test
    fun wrongPinIsCountedAndTheLastTryLocks() = runBlocking {
        activate()
        val prefs = UserPrefsImpl(context.getSharedPreferences("test", Context.MODE_PRIVATE))
        val validator = PincodeDigipassMatchValidator(ContextWrapper(context), storage, device, prefs, Dispatchers.Unconfined)

        val first = validator.validate("0000".toByteArray())
        assertNull(first.value)
        assertNotNull(first.error)
        assertEquals(1, prefs.attemptCount)

        assertFalse(validator.validate(pin).value!!.locked)

        validator.validate("1111".toByteArray())
        validator.validate("1111".toByteArray())
        assertTrue(validator.validate("1111".toByteArray()).value!!.locked)
        assertTrue(validator.isLocked())
    }

    /** PIN change from the security screen: the PIN host's model re-seals the activation under the new PIN. */
    @Test
    fun pinHostModelChangesThePin() = assertPinChangedBy { wrapper, tracker, newPin ->
        PinViewModel(wrapper, storage, device, tracker, Dispatchers.Unconfined).apply {
            // The host fragment hands its arguments over: the current PIN under the key newInstance writes.
            arguments = bundleOf(PinViewModel.ARGUMENTS_OLD to pin)
            verifyPin(newPin)
        }.events
    }

    /** Passcode-to-PIN migration: the change model re-seals the activation, made under the passcode, under the new PIN. */
    @Test
    fun migrationModelChangesThePasscodeToAPin() = assertPinChangedBy { wrapper, tracker, newPin ->
        ChangePinCodeModel(wrapper, storage, device, tracker, Dispatchers.Unconfined).apply {
            // The migration screen hands the old passcode over as its wrapper's arguments.
            setArgs(ChangePinCodeWrapperFragment.newInstance(pin).arguments)
            onPinCodeConfirmed(newPin)
        }.events
    }

    /** Changes the activation's PIN with the model [change] gives; then only the new PIN opens the Digipass. */
    private fun assertPinChangedBy(change: (ContextWrapper, EventTracker, ByteArray) -> MutableLiveState<ChangePinCodeState>) = runBlocking {
        activate()
        val newPin = "9731".toByteArray()
        val wrapper = ContextWrapper(context)
        val events = change(wrapper, EventTracker(FirebaseAnalytics.getInstance(wrapper)), newPin)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ChangePinCodeState.Success, events.value)
        assertArrayEquals(newPin, storage.userPinCode)
        val validator = PincodeDigipassMatchValidator(wrapper, storage, device,
            UserPrefsImpl(context.getSharedPreferences("test", Context.MODE_PRIVATE)), Dispatchers.Unconfined)
        assertNull(validator.validate(pin).value)
        assertFalse(validator.validate(newPin).value!!.locked)
    }

    @Test
    fun activationMessageForAnotherDeviceCodeIsRefused() = runBlocking {
        handler.generateLicenceDeviceCode(DigipassBank.licenceMessage()).getOrThrow()

        val forged = DigipassBank.activationMessage(ByteArray(6))
        assertTrue(handler.validateLicence(forged, pin).isFailure)
    }

    @Test
    fun pendingTransactionIsReadAndSigned() = runBlocking {
        activate()
        val transactions = TransactionMessageHandler(Dispatchers.Unconfined, storage, device, scoreGenerator,
            LocationAuthorizer(config), LocationHandler(context), RootDetector(), ResponseGeneration.Impl(NoProperties),
            UserPrefsImpl(context.getSharedPreferences("test", Context.MODE_PRIVATE)))
        val payload = DigipassBank.transactionMessage("TKC000Transfer of 100.00")

        assertEquals("Transfer of 100.00", transactions.decodeTransaction(payload).getOrThrow().title.text)

        // The activation used counter 0; the bank checks the signature over counter 1, score and message.
        val score = scoreGenerator.generate(false, RootDetector().isRooted(), false)
        assertEquals(DigipassBank.signature(payload, 1, score), transactions.signTransaction(payload, pin, false).getOrThrow())
    }

    @Test
    fun historyReaderOpensAndSignsWithTheActivationVectors() = runBlocking {
        activate()
        val scores = ScoreGenerator(Dispatchers.Unconfined, config)
        val signer = TransactionSigner(Dispatchers.Unconfined, storage, device, scores, LocationAuthorizer(config),
            LocationHandler(context), RootDetector(), ResponseGeneration.Impl(NoProperties),
            UserPrefsImpl(context.getSharedPreferences("test", Context.MODE_PRIVATE)))
        val payload = DigipassBank.transactionMessage("TKC000Transfer of 100.00")

        assertEquals("Transfer of 100.00", signer.getTransaction(payload).getOrThrow().title?.text)
        // Each signature stores the advanced vector, so the next one is over the next counter.
        val score = scores.computeScore(false, RootDetector().isRooted(), false)
        assertEquals(DigipassBank.signature(payload, 1, score), signer.requestSignature(payload, pin, false).getOrThrow())
        assertEquals(DigipassBank.signature(payload, 2, score), signer.requestSignature(payload, pin, false).getOrThrow())
    }

    private suspend fun activate(): String {
        val deviceCode = handler.generateLicenceDeviceCode(DigipassBank.licenceMessage()).getOrThrow()
        return handler.validateLicence(DigipassBank.activationMessage(deviceCode), pin).getOrThrow()
    }

    private fun hotp(secret: ByteArray, counter: Long) =
        DigipassBank.truncate(DigipassBank.hmac("HmacSHA1", secret, ByteBuffer.allocate(8).putLong(counter).array()))

    private object NoProperties : ResponseSource {
        override fun getStatusByte(): Byte = 0
        override fun getFlagByte(): Byte = 0
        override fun getCounter() = 0
        override fun getResponse() = throw UnsupportedOperationException()
        override fun getSerialNumber(): String? = null
    }
}
