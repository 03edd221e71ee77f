package com.sydaren.mobile.vasco.activation

import android.app.Application
import android.content.ContextWrapper
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.cyvevex.digipass.sdk.utils.utilities.sc.UtilitiesSDKSecureChannelMessage
import com.cyvevex.digipass.sdk.utils.utilities.sc.UtilitiesSDKSecureChannelMessageGenerator
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import com.sydaren.mobile.biometric.Biometric
import com.sydaren.mobile.impl.AppConfig
import com.sydaren.mobile.impl.DeviceBinding
import com.sydaren.mobile.impl.ChangePinCodeState
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.MemoryStore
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
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.vasco.clientScore.ClientScoreGenerator
import com.sydaren.mobile.vasco.location.LocationAuthorizer
import com.sydaren.mobile.vasco.pincode.PincodeDigipassMatchValidator
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.userPinCode
import com.sydaren.mobile.vasco.transaction.TransactionMessageHandler
import java.security.MessageDigest
import java.math.BigInteger
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import android.os.Looper
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.Shadows.shadowOf
import org.bouncycastle.util.encoders.Hex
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
 * is computed here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LicenceActivationTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val serial = "1985600042"
    private val licenceKey = ByteArray(39) { (it * 3).toByte() }
    private val otpSecret = ByteArray(20) { (it * 7 + 1).toByte() }
    private val pin = "2580".toByteArray()

    // Static vector: version 1, 8-digit codes, 3 PIN tries, PIN of 4 digits at least.
    private val config = AppConfig(SecurityConfig(null, null, null, null, null, ValueElement("01080304"),
        null, null, null, null, null, null))
    private val device = object : DeviceBinding { override val fingerprint = "device-42" }
    private val storage = SecureStorage(MemoryStore(), Dispatchers.Unconfined)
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

    /** J20, PIN change from the security screen: the PIN host's model re-seals the activation under the new PIN. */
    @Test
    fun pinHostModelChangesThePin() = runBlocking {
        activate()
        val newPin = "9731".toByteArray()
        val wrapper = ContextWrapper(context)
        val model = PinViewModel(wrapper, storage, device, EventTracker(FirebaseAnalytics.getInstance(wrapper)), Dispatchers.Unconfined)
        // The host fragment hands its arguments over: the current PIN under the key newInstance writes.
        model.arguments = bundleOf(PinViewModel.ARGUMENTS_OLD to pin)

        model.verifyPin(newPin)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ChangePinCodeState.Success, model.events.value)
        assertArrayEquals(newPin, storage.userPinCode)
        val validator = PincodeDigipassMatchValidator(wrapper, storage, device,
            UserPrefsImpl(context.getSharedPreferences("test", Context.MODE_PRIVATE)), Dispatchers.Unconfined)
        assertNull(validator.validate(pin).value)
        assertFalse(validator.validate(newPin).value!!.locked)
    }

    @Test
    fun activationMessageForAnotherDeviceCodeIsRefused() = runBlocking {
        handler.generateLicenceDeviceCode(message(0, licenceKey)).getOrThrow()

        val forged = activationMessage(ByteArray(6))
        assertTrue(handler.validateLicence(forged, pin).isFailure)
    }

    @Test
    fun pendingTransactionIsReadAndSigned() = runBlocking {
        activate()
        val transactions = TransactionMessageHandler(Dispatchers.Unconfined, storage, device, scoreGenerator,
            LocationAuthorizer(config), LocationHandler(context), RootDetector(), ResponseGeneration.Impl(NoProperties),
            UserPrefsImpl(context.getSharedPreferences("test", Context.MODE_PRIVATE)))
        val payload = transactionMessage("TKC000Transfer of 100.00")

        assertEquals("Transfer of 100.00", transactions.decodeTransaction(payload).getOrThrow().title.text)

        // The activation used counter 0; the bank checks the signature over counter 1, score and message.
        val score = scoreGenerator.generate(false, RootDetector().isRooted(), false)
        assertEquals(signature(payload, 1, score), transactions.signTransaction(payload, pin, false).getOrThrow())
    }

    @Test
    fun historyReaderOpensAndSignsWithTheActivationVectors() = runBlocking {
        activate()
        val scores = ScoreGenerator(Dispatchers.Unconfined, config)
        val signer = TransactionSigner(Dispatchers.Unconfined, storage, device, scores, LocationAuthorizer(config),
            LocationHandler(context), RootDetector(), ResponseGeneration.Impl(NoProperties),
            UserPrefsImpl(context.getSharedPreferences("test", Context.MODE_PRIVATE)))
        val payload = transactionMessage("TKC000Transfer of 100.00")

        assertEquals("Transfer of 100.00", signer.getTransaction(payload).getOrThrow().title?.text)
        // Each signature stores the advanced vector, so the next one is over the next counter.
        val score = scores.computeScore(false, RootDetector().isRooted(), false)
        assertEquals(signature(payload, 1, score), signer.requestSignature(payload, pin, false).getOrThrow())
        assertEquals(signature(payload, 2, score), signer.requestSignature(payload, pin, false).getOrThrow())
    }

    /** The code the bank expects: HOTP over the counter, the client score and the message body's hash. */
    private fun signature(payload: String, counter: Long, score: Byte): String {
        val body = Hex.decode(payload.substring(30, payload.length - 16))
        val data = ByteBuffer.allocate(8).putLong(counter).array() + score + MessageDigest.getInstance("SHA-256").digest(body)
        return truncate(hmac("HmacSHA1", otpSecret, data))
    }

    private suspend fun activate(): String {
        val deviceCode = handler.generateLicenceDeviceCode(message(0, licenceKey)).getOrThrow()
        val nonce = BigInteger(deviceCode).toByteArray().let { it.copyOfRange(maxOf(0, it.size - 6), it.size) }
        return handler.validateLicence(activationMessage(ByteArray(6 - nonce.size) + nonce), pin).getOrThrow()
    }

    /** The bank's activation message: the OTP secret under HMAC(licence key, device nonce), and its check. */
    private fun activationMessage(deviceNonce: ByteArray): String {
        val key = hmac("HmacSHA256", licenceKey.copyOf(32), deviceNonce).copyOf(16)
        val encrypted = Cipher.getInstance("AES/CTR/NoPadding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(NONCE.copyOf(16)))
            doFinal(otpSecret)
        }
        return message(1, encrypted + hmac("HmacSHA256", key, otpSecret).copyOf(8))
    }

    /** A secure message (type 2) encrypted under the channel key the bank derives from the OTP secret. */
    private fun transactionMessage(text: String): String {
        val key = hmac("HmacSHA256", otpSecret, "secure channel".toByteArray()).copyOf(16)
        val encrypted = Cipher.getInstance("AES/CTR/NoPadding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(NONCE.copyOf(16)))
            doFinal(text.toByteArray())
        }
        val unsigned = message(2, encrypted, protection = 1).dropLast(16)
        return unsigned + Hex.toHexString(hmac("HmacSHA256", key, Hex.decode(unsigned)).copyOf(8)).uppercase()
    }

    private fun message(type: Int, body: ByteArray, protection: Int = 0): String =
        UtilitiesSDKSecureChannelMessageGenerator.generateSecureChannelMessage(UtilitiesSDKSecureChannelMessage().apply {
            protocolVersion = 1
            messageType = type.toByte()
            protectionType = protection.toByte()
            authenticationTag = "0000000000000000"
            serialNumber = serial
            nonce = Hex.toHexString(NONCE)
            this.body = Hex.toHexString(body)
        }).secureChannelMessage

    private fun hotp(secret: ByteArray, counter: Long) =
        truncate(hmac("HmacSHA1", secret, ByteBuffer.allocate(8).putLong(counter).array()))

    private fun truncate(mac: ByteArray): String {
        val offset = mac[19].toInt() and 0x0F
        val value = ByteBuffer.wrap(mac, offset, 4).int and 0x7FFFFFFF
        return (value % 100_000_000).toString().padStart(8, '0')
    }

    private fun hmac(algorithm: String, key: ByteArray, data: ByteArray) =
        Mac.getInstance(algorithm).run { init(SecretKeySpec(key, algorithm)); doFinal(data) }

    private object NoProperties : ResponseSource {
        override fun getStatusByte(): Byte = 0
        override fun getFlagByte(): Byte = 0
        override fun getCounter() = 0
        override fun getResponse() = throw UnsupportedOperationException()
        override fun getSerialNumber(): String? = null
    }

    private companion object {
        val NONCE = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8)
    }
}
