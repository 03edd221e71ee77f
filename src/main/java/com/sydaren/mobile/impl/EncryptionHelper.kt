package com.sydaren.mobile.impl

import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Encrypts and decrypts [String] values.
 */
@Keep2
internal class EncryptionHelper(

    /**
     * The dispatcher the cipher operations run on.
     */
    private val backgroundDispatcher: CoroutineDispatcher,

    /**
     * The key to use to encrypt and decrypt data.
     */
    private val commonKey: String,

    /**
     * The user id used as salt to encrypt and decrypt data.
     */
    newUserId: String
) {

    companion object {
        private val CHARSET = Charset.forName(StringLookup.b(39668))
    }

    private val userId = newUserId.uppercase()

    /**
     * This method will decrypt a byte array.
     *
     * @param toDecrypt the encrypted data.
     * @return the String value corresponding to the given byte array.
     */
    suspend fun decrypt(toDecrypt: ByteArray): String = withContext(this.backgroundDispatcher) {
        val cipher = Cipher.getInstance(StringLookup.b(32824))
        val iv: ByteArray = this@EncryptionHelper.buildIv()
        val ivSpec = IvParameterSpec(iv)
        val secretKey: SecretKeySpec = this@EncryptionHelper.createAesKey()
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
        val decryptedValue: ByteArray = cipher.doFinal(toDecrypt)
        return@withContext String(decryptedValue, CHARSET)
    }

    /**
     * This method will encrypt a string.
     *
     * @param code the string to encrypt.
     * @return the encrypted value corresponding to the given String.
     */
    suspend fun encrypt(code: String): ByteArray = withContext(this.backgroundDispatcher) {
        val cipher = Cipher.getInstance(StringLookup.b(32809))
        val iv: ByteArray = this@EncryptionHelper.buildIv()
        val ivSpec = IvParameterSpec(iv)
        val secretKey: SecretKeySpec = this@EncryptionHelper.createAesKey()
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)
        val valueBytes: ByteArray = code.toByteArray(CHARSET)
        val encryptedValue: ByteArray = cipher.doFinal(valueBytes)
        return@withContext encryptedValue
    }

    /**
     * Generates the IV for the encryption from the userId repeated twice.
     *
     * @return the IV for the user.
     */
    private fun buildIv(): ByteArray {
        val user = this.getUserId()
        val userSalt = user + user
        return userSalt.toByteArray(CHARSET)
    }

    /**
     * Gets the upper-cased user id.
     */
    fun getUserId(): String {
        return this.userId
    }

    /**
     * Gets the upper-cased user id bytes.
     */
    fun getUserIdBytes(): ByteArray {
        return this.getUserId().toByteArray(CHARSET)
    }

    /**
     * Builds the AES key derived from the common key and the userId.
     * Every user gets a different key.
     * The key is always the same for a given user.
     */
    private fun createAesKey(): SecretKeySpec {
        val secret: SecretKey = this.deriveKey()
        val secretRaw: ByteArray = secret.encoded
        return SecretKeySpec(secretRaw, "AES")
    }

    fun deriveKey(): SecretKey {
        val charArray = this.commonKey.toCharArray()
        val saltBytes = this.getUserIdBytes()
        val iterationCount = this.iterationCount()
        val keySpec = PBEKeySpec(charArray, saltBytes, iterationCount, 256)
        val keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        return keyFactory.generateSecret(keySpec)
    }

    fun parseUserIdSuffix(): Int {
        return this.getUserId().takeLast(4)
                .toIntOrNull() ?: 0
    }

    fun iterationCount(): Int {
        val suffixRaw = this.parseUserIdSuffix()
        val suffix = suffixRaw % 10_000
        return suffix + 10_000
    }

    fun deriveKeyBytes(): ByteArray {
        return this.deriveKey().encoded
    }
}
