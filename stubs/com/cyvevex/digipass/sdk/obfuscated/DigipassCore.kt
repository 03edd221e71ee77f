// Stand-in for the Digipass SDK's core (vendor code, not served), written from what the app's callers
// expect of it. The static vector comes from the app's configuration: version, OTP digits, PIN tries and
// minimum PIN length. The dynamic vector holds the activation: a plain header (state, failed PIN tries,
// OTP counter, serial number) and the secrets, sealed with AES-GCM under a key taken from the device
// fingerprint, with the header as associated data, so a vector only opens on the device it was made on.
//
// Offline activation: the licence message (type 0) carries a 32-byte licence key; the device answers with
// a device code (a random nonce in decimal). The activation message (type 1) carries the 20-byte OTP secret
// encrypted under HMAC-SHA256(licence key, nonce), with an HMAC check. The secret is then kept encrypted
// under a key derived from the PIN (PBKDF2), with a PIN verifier. One-time codes are HOTP (RFC 4226) of the
// secret and counter; a transaction's signature is the same truncation of HMAC-SHA1(secret, counter | client
// score | SHA-256(message body)). Secure-channel messages (type 2, encrypted) are AES-CTR under a channel key
// derived from the secret, with an 8-byte HMAC tag.
package com.cyvevex.digipass.sdk.obfuscated

import com.sydaren.mobile.impl.DeviceResponse
import com.sydaren.mobile.impl.MessageException
import com.sydaren.mobile.impl.ParsedMessage
import com.sydaren.mobile.impl.PinResult
import com.sydaren.mobile.impl.RegistrationResult
import com.sydaren.mobile.impl.ResponseMessage
import com.sydaren.mobile.impl.SecureMessageException
import com.sydaren.mobile.impl.StorageResponse
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.util.encoders.Hex

object DigipassCore {
    const val INVALID_STATIC_VECTOR = -4006
    const val INVALID_DYNAMIC_VECTOR = -4007
    const val FINGERPRINT_MISMATCH = -4008
    const val PIN_TOO_SHORT = -4015
    const val WRONG_PIN = -4017
    const val PIN_LOCKED = -4018
    const val WRONG_MESSAGE_TYPE = -4070
    const val SERIAL_MISMATCH = -4071
    const val INVALID_ACTIVATION_DATA = -4073
    const val NOT_ACTIVATED = -4074
    const val MESSAGE_NOT_AUTHENTIC = -4083
    const val MESSAGE_NOT_ENCRYPTED = -4085
    const val INTERNAL_ERROR = -4999

    const val STATE_LICENCE = 1
    const val STATE_ACTIVE = 2
    const val STATE_LOCKED = 3

    private const val PIN_ITERATIONS = 2000
    private val random = SecureRandom()

    private class DigipassException(val code: Int) : Exception()

    /** The app's static vector: OTP digits, PIN tries allowed, minimum PIN length. */
    private class StaticVector(bytes: ByteArray?) {
        val digits: Int
        val maxTries: Int
        val minPinLength: Int

        init {
            if (bytes == null || bytes.size < 4 || bytes[0].toInt() != 1 || bytes[1] !in 6..10 || bytes[2] < 1) {
                throw DigipassException(INVALID_STATIC_VECTOR)
            }
            digits = bytes[1].toInt()
            maxTries = bytes[2].toInt()
            minPinLength = bytes[3].toInt()
        }
    }

    private class DynamicVector(
        var state: Int,
        var failures: Int,
        var counter: Long,
        val serial: String,
        var secrets: ByteArray,
    ) {
        fun header(): ByteArray = ByteArrayOutputStream().also { bytes ->
            DataOutputStream(bytes).run { writeByte(1); writeByte(state); writeByte(failures); writeLong(counter); writeUTF(serial) }
        }.toByteArray()

        fun seal(fingerprint: String): ByteArray {
            val header = header()
            val iv = randomBytes(12)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(fingerprintKey(fingerprint), "AES"), GCMParameterSpec(128, iv))
            cipher.updateAAD(header)
            val sealed = cipher.doFinal(secrets)
            return ByteArrayOutputStream().also { bytes ->
                DataOutputStream(bytes).run { writeShort(header.size); write(header); write(iv); write(sealed) }
            }.toByteArray()
        }

        companion object {
            /** Reads the header only; the secrets stay sealed. */
            fun header(vector: ByteArray?): DynamicVector {
                try {
                    val input = DataInputStream(ByteArrayInputStream(vector ?: throw DigipassException(INVALID_DYNAMIC_VECTOR)))
                    input.readShort()
                    if (input.readByte().toInt() != 1) throw DigipassException(INVALID_DYNAMIC_VECTOR)
                    return DynamicVector(input.readByte().toInt(), input.readByte().toInt(), input.readLong(), input.readUTF(), ByteArray(0))
                } catch (e: java.io.IOException) {
                    throw DigipassException(INVALID_DYNAMIC_VECTOR)
                }
            }

            fun open(vector: ByteArray?, fingerprint: String?): DynamicVector {
                val result = header(vector)
                val input = DataInputStream(ByteArrayInputStream(vector))
                val header = ByteArray(input.readShort().toInt()).also { input.readFully(it) }
                val iv = ByteArray(12).also { input.readFully(it) }
                val sealed = input.readBytes()
                try {
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(fingerprintKey(fingerprint ?: ""), "AES"), GCMParameterSpec(128, iv))
                    cipher.updateAAD(header)
                    result.secrets = cipher.doFinal(sealed)
                } catch (e: javax.crypto.AEADBadTagException) {
                    throw DigipassException(FINGERPRINT_MISMATCH)
                }
                return result
            }
        }
    }

    /** The secrets of an active vector. */
    private class ActiveSecrets(val pinSalt: ByteArray, val pinVerifier: ByteArray, val secretIv: ByteArray,
                                val encryptedSecret: ByteArray, val channelKey: ByteArray) {
        fun toBytes(): ByteArray = ByteArrayOutputStream().also { bytes ->
            DataOutputStream(bytes).run {
                listOf(pinSalt, pinVerifier, secretIv, encryptedSecret, channelKey).forEach { writeShort(it.size); write(it) }
            }
        }.toByteArray()

        fun secret(pin: ByteArray, pinLength: Int): ByteArray? {
            val key = pinKey(pin, pinLength, pinSalt)
            if (!MessageDigest.isEqual(hmac("HmacSHA256", key, "PIN".toByteArray()), pinVerifier)) return null
            return aesCtr(key.copyOf(16), secretIv, encryptedSecret)
        }

        companion object {
            fun of(bytes: ByteArray): ActiveSecrets {
                val input = DataInputStream(ByteArrayInputStream(bytes))
                val parts = List(5) { ByteArray(input.readShort().toInt()).also { input.readFully(it) } }
                return ActiveSecrets(parts[0], parts[1], parts[2], parts[3], parts[4])
            }

            fun protect(secret: ByteArray, pin: ByteArray, pinLength: Int): ActiveSecrets {
                val salt = randomBytes(16)
                val key = pinKey(pin, pinLength, salt)
                val iv = randomBytes(16)
                val channelKey = hmac("HmacSHA256", secret, "secure channel".toByteArray()).copyOf(16)
                return ActiveSecrets(salt, hmac("HmacSHA256", key, "PIN".toByteArray()), iv,
                    aesCtr(key.copyOf(16), iv, secret), channelKey)
            }
        }
    }

    /** Offline activation, step 1: reads the licence message and makes the device code. */
    @JvmStatic
    fun activateLicence(message: ParsedMessage?, staticVectorHex: String?, fingerprint: String?): RegistrationResult = run(::RegistrationResult) {
        val staticVector = Hex.decode(staticVectorHex ?: throw DigipassException(INVALID_STATIC_VECTOR))
        StaticVector(staticVector)
        val licence = messageBody(message, 0)
        if (licence.size < 32) throw DigipassException(INVALID_ACTIVATION_DATA)
        val nonce = randomBytes(6)
        val vector = DynamicVector(STATE_LICENCE, 0, 0, message!!.serialNumber, licence.copyOf(32) + nonce)
        RegistrationResult(staticVector, vector.seal(fingerprint ?: ""), deviceCode(nonce))
    }

    /** Offline activation, step 2: takes the OTP secret from the activation message and protects it with [pin]. */
    @JvmStatic
    fun activateInstance(staticVector: ByteArray?, dynamicVector: ByteArray?, message: ParsedMessage?, pin: ByteArray?,
                         pinLength: Int, fingerprint: String?): PinResult = run(::PinResult) {
        val parameters = StaticVector(staticVector)
        val vector = DynamicVector.open(dynamicVector, fingerprint)
        if (vector.state != STATE_LICENCE) throw DigipassException(NOT_ACTIVATED)
        val body = messageBody(message, 1)
        if (message!!.serialNumber != vector.serial) throw DigipassException(SERIAL_MISMATCH)
        if (pin == null || pinLength < parameters.minPinLength) throw DigipassException(PIN_TOO_SHORT)
        val activationKey = hmac("HmacSHA256", vector.secrets.copyOf(32), vector.secrets.copyOfRange(32, 38)).copyOf(16)
        if (body.size != 28) throw DigipassException(INVALID_ACTIVATION_DATA)
        val secret = aesCtr(activationKey, nonceIv(message), body.copyOf(20))
        val check = hmac("HmacSHA256", activationKey, secret).copyOf(8)
        if (!MessageDigest.isEqual(check, body.copyOfRange(20, 28))) throw DigipassException(INVALID_ACTIVATION_DATA)
        val active = DynamicVector(STATE_ACTIVE, 0, 0, vector.serial, ActiveSecrets.protect(secret, pin, pinLength).toBytes())
        PinResult(staticVector, active.seal(fingerprint ?: ""))
    }

    /**
     * The one-time code for [message]: HOTP of the counter for an activation message (type 1), a
     * signature of the message body for any other message. The counter moves on by one.
     */
    @JvmStatic
    fun generateSignature(staticVector: ByteArray?, dynamicVector: ByteArray?, message: ParsedMessage?, pin: ByteArray?,
                          pinLength: Int, fingerprint: String?, clientScore: Byte): ResponseMessage = run(::ResponseMessage) {
        val parameters = StaticVector(staticVector)
        val vector = DynamicVector.open(dynamicVector, fingerprint)
        val secrets = activeSecrets(vector)
        val secret = secrets.secret(pin ?: ByteArray(0), pinLength) ?: throw DigipassException(WRONG_PIN)
        val counter = ByteArray(8).also { java.nio.ByteBuffer.wrap(it).putLong(vector.counter) }
        val data = if (message == null || message.messageType.toInt() == 1) counter
            else counter + clientScore + MessageDigest.getInstance("SHA-256").digest(Hex.decode(message.body ?: ""))
        val code = truncate(hmac("HmacSHA1", secret, data), parameters.digits)
        vector.counter++
        vector.failures = 0
        ResponseMessage(code, vector.seal(fingerprint ?: ""))
    }

    /** Checks [pin]; a wrong one counts a failure, and the last allowed failure locks the activation. */
    @JvmStatic
    fun checkPin(staticVector: ByteArray?, dynamicVector: ByteArray?, pin: ByteArray?, pinLength: Int,
                 fingerprint: String?): DeviceResponse = run(::DeviceResponse) {
        val parameters = StaticVector(staticVector)
        val vector = DynamicVector.open(dynamicVector, fingerprint)
        if (vector.state == STATE_LOCKED) return@run DeviceResponse(PIN_LOCKED, 2, vector.failures, dynamicVector)
        val secrets = activeSecrets(vector)
        if (secrets.secret(pin ?: ByteArray(0), pinLength) != null) {
            vector.failures = 0
            DeviceResponse(0, 0, 0, vector.seal(fingerprint ?: ""))
        } else {
            val before = vector.failures
            vector.failures++
            if (vector.failures >= parameters.maxTries) vector.state = STATE_LOCKED
            val locked = vector.state == STATE_LOCKED
            DeviceResponse(if (locked) PIN_LOCKED else WRONG_PIN, if (locked) 2 else 1, before, vector.seal(fingerprint ?: ""))
        }
    }

    /** Replaces the PIN that protects the secret; the payload of the result is the new dynamic vector. */
    @JvmStatic
    fun changePin(staticVector: ByteArray?, dynamicVector: ByteArray?, oldPin: ByteArray?, oldPinLength: Int,
                  newPin: ByteArray?, newPinLength: Int, fingerprint: String?): SecureMessageException = run(::SecureMessageException) {
        val parameters = StaticVector(staticVector)
        val vector = DynamicVector.open(dynamicVector, fingerprint)
        val secret = activeSecrets(vector).secret(oldPin ?: ByteArray(0), oldPinLength) ?: throw DigipassException(WRONG_PIN)
        if (newPin == null || newPinLength < parameters.minPinLength) throw DigipassException(PIN_TOO_SHORT)
        vector.secrets = ActiveSecrets.protect(secret, newPin, newPinLength).toBytes()
        vector.failures = 0
        SecureMessageException(0, vector.state, vector.seal(fingerprint ?: ""))
    }

    /** The status of an activation, read from the vectors without opening the secrets. */
    @JvmStatic
    fun properties(staticVector: ByteArray?, dynamicVector: ByteArray?): StorageResponse = run(::StorageResponse) {
        StaticVector(staticVector)
        val vector = DynamicVector.header(dynamicVector)
        val status = when (vector.state) { STATE_ACTIVE -> 1; STATE_LOCKED -> 2; else -> 0 }
        StorageResponse(status.toByte(), vector.failures.toByte(), vector.serial, status)
    }

    /** Decrypts an encrypted secure-channel message (type 2) after checking its tag. */
    @JvmStatic
    fun decryptMessage(staticVector: ByteArray?, dynamicVector: ByteArray?, message: ParsedMessage?,
                       fingerprint: String?): MessageException = run(::MessageException) {
        StaticVector(staticVector)
        val vector = DynamicVector.open(dynamicVector, fingerprint)
        val secrets = activeSecrets(vector)
        val body = messageBody(message, 2)
        if (!message!!.encrypted) throw DigipassException(MESSAGE_NOT_ENCRYPTED)
        if (message.serialNumber != vector.serial) throw DigipassException(SERIAL_MISMATCH)
        val raw = message.rawData
        val tag = hmac("HmacSHA256", secrets.channelKey, Hex.decode(raw.substring(0, raw.length - 16))).copyOf(8)
        if (!MessageDigest.isEqual(tag, Hex.decode(message.authenticationTag))) throw DigipassException(MESSAGE_NOT_AUTHENTIC)
        MessageException(0, String(aesCtr(secrets.channelKey, nonceIv(message), body), Charsets.UTF_8))
    }

    @JvmStatic
    fun errorMessage(code: Int): String = "Digipass error $code: " + when (code) {
        0 -> "none"
        INVALID_STATIC_VECTOR -> "invalid static vector"
        INVALID_DYNAMIC_VECTOR -> "invalid dynamic vector"
        FINGERPRINT_MISMATCH -> "the activation belongs to another device"
        PIN_TOO_SHORT -> "PIN too short"
        WRONG_PIN -> "wrong PIN"
        PIN_LOCKED -> "PIN locked"
        WRONG_MESSAGE_TYPE -> "unexpected message type"
        SERIAL_MISMATCH -> "message for another serial number"
        INVALID_ACTIVATION_DATA -> "invalid activation data"
        NOT_ACTIVATED -> "not activated"
        MESSAGE_NOT_AUTHENTIC -> "message authentication failed"
        MESSAGE_NOT_ENCRYPTED -> "message not encrypted"
        -4069, -4068, -4067 -> "malformed secure channel message"
        else -> "internal error"
    }

    private fun <T> run(failure: (Int) -> T, block: () -> T): T = try {
        block()
    } catch (e: DigipassException) {
        failure(e.code)
    } catch (e: Exception) {
        failure(INTERNAL_ERROR)
    }

    private fun activeSecrets(vector: DynamicVector): ActiveSecrets = when (vector.state) {
        STATE_ACTIVE -> ActiveSecrets.of(vector.secrets)
        STATE_LOCKED -> throw DigipassException(PIN_LOCKED)
        else -> throw DigipassException(NOT_ACTIVATED)
    }

    private fun messageBody(message: ParsedMessage?, type: Int): ByteArray {
        if (message == null || message.messageType.toInt() != type) throw DigipassException(WRONG_MESSAGE_TYPE)
        return Hex.decode(message.body ?: "")
    }

    private fun nonceIv(message: ParsedMessage): ByteArray = Hex.decode(message.nonce).copyOf(16)

    private fun deviceCode(nonce: ByteArray): String = BigInteger(1, nonce).toString().padStart(15, '0')

    private fun truncate(mac: ByteArray, digits: Int): String {
        val offset = mac[mac.size - 1].toInt() and 0x0F
        val binary = ((mac[offset].toInt() and 0x7F) shl 24) or ((mac[offset + 1].toInt() and 0xFF) shl 16) or
            ((mac[offset + 2].toInt() and 0xFF) shl 8) or (mac[offset + 3].toInt() and 0xFF)
        return (binary.toLong() % BigInteger.TEN.pow(digits).toLong()).toString().padStart(digits, '0')
    }

    private fun fingerprintKey(fingerprint: String): ByteArray =
        MessageDigest.getInstance("SHA-256").digest(("digipass:$fingerprint").toByteArray(Charsets.UTF_8))

    private fun pinKey(pin: ByteArray, pinLength: Int, salt: ByteArray): ByteArray {
        val generator = PKCS5S2ParametersGenerator(SHA256Digest())
        generator.init(pin.copyOf(pinLength.coerceIn(0, pin.size)), salt, PIN_ITERATIONS)
        return (generator.generateDerivedParameters(256) as KeyParameter).key
    }

    private fun hmac(algorithm: String, key: ByteArray, data: ByteArray): ByteArray =
        Mac.getInstance(algorithm).run { init(SecretKeySpec(key, algorithm)); doFinal(data) }

    private fun aesCtr(key: ByteArray, iv: ByteArray, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/CTR/NoPadding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
            doFinal(data)
        }

    private fun randomBytes(size: Int) = ByteArray(size).also { random.nextBytes(it) }
}
