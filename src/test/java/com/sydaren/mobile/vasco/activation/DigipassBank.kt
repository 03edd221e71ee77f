package com.sydaren.mobile.vasco.activation

import com.cyvevex.digipass.sdk.utils.utilities.sc.UtilitiesSDKSecureChannelMessage
import com.cyvevex.digipass.sdk.utils.utilities.sc.UtilitiesSDKSecureChannelMessageGenerator
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.util.encoders.Hex

/**
 * The bank's side of the Digipass of serial 1985600042: its licence message, the activation
 * message that hands the device its OTP secret, and secure messages (transactions) to the device.
 */
object DigipassBank {
    const val SERIAL = "1985600042"
    val licenceKey = ByteArray(39) { (it * 3).toByte() }
    val otpSecret = ByteArray(20) { (it * 7 + 1).toByte() }
    private val NONCE = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8)

    fun licenceMessage() = message(0, licenceKey)

    /** The activation message for the device that answered the licence with [deviceCode]. */
    fun activationMessage(deviceCode: String): String {
        val nonce = BigInteger(deviceCode).toByteArray().let { it.copyOfRange(maxOf(0, it.size - 6), it.size) }
        return activationMessage(ByteArray(6 - nonce.size) + nonce)
    }

    /** The OTP secret under HMAC(licence key, device nonce), and its check. */
    fun activationMessage(deviceNonce: ByteArray): String {
        val key = hmac("HmacSHA256", licenceKey.copyOf(32), deviceNonce).copyOf(16)
        return message(1, aesCtr(key, otpSecret) + hmac("HmacSHA256", key, otpSecret).copyOf(8))
    }

    /** A secure message (type 2) encrypted under the channel key the bank derives from the OTP secret. */
    fun transactionMessage(text: String): String {
        val key = hmac("HmacSHA256", otpSecret, "secure channel".toByteArray()).copyOf(16)
        val unsigned = message(2, aesCtr(key, text.toByteArray()), protection = 1).dropLast(16)
        return unsigned + Hex.toHexString(hmac("HmacSHA256", key, Hex.decode(unsigned)).copyOf(8)).uppercase()
    }

    /** The code the bank expects for [payload]: HOTP over the counter, the client score and the message body's hash. */
    fun signature(payload: String, counter: Long, score: Byte): String {
        val body = Hex.decode(payload.substring(30, payload.length - 16))
        return truncate(hmac("HmacSHA1", otpSecret, ByteBuffer.allocate(8).putLong(counter).array() + score +
            MessageDigest.getInstance("SHA-256").digest(body)))
    }

    fun truncate(mac: ByteArray): String {
        val value = ByteBuffer.wrap(mac, mac[19].toInt() and 0x0F, 4).int and 0x7FFFFFFF
        return (value % 100_000_000).toString().padStart(8, '0')
    }

    fun message(type: Int, body: ByteArray, protection: Int = 0): String =
        UtilitiesSDKSecureChannelMessageGenerator.generateSecureChannelMessage(UtilitiesSDKSecureChannelMessage().apply {
            protocolVersion = 1
            messageType = type.toByte()
            protectionType = protection.toByte()
            authenticationTag = "0000000000000000"
            serialNumber = SERIAL
            nonce = Hex.toHexString(NONCE)
            this.body = Hex.toHexString(body)
        }).secureChannelMessage

    fun hmac(algorithm: String, key: ByteArray, data: ByteArray): ByteArray =
        Mac.getInstance(algorithm).run { init(SecretKeySpec(key, algorithm)); doFinal(data) }

    private fun aesCtr(key: ByteArray, data: ByteArray): ByteArray = Cipher.getInstance("AES/CTR/NoPadding").run {
        init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(NONCE.copyOf(16)))
        doFinal(data)
    }
}
