/*
 * Encrypts strings to bytes and decrypts bytes back to strings with a cipher whose key is derived
 * from the shared commonKey through PBEKeySpec, salted with the uppercased user id. The IV, the
 * salt and the round count all come from that same id, so decryption only succeeds with the same
 * commonKey and user id that were used for encryption. Both public methods run their cipher work
 * on the injected dispatcher and derive the key again on every call.
 */
package com.sydaren.mobile.backup

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import l.B
import java.nio.charset.Charset
import java.security.spec.KeySpec
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class CypherHelper(private val backgroundDispatcher: CoroutineDispatcher, private val commonKey: String, newUserId: String) {

    companion object {
        private val charset = Charset.forName(B.a(40890))
    }

    /**
     * Uppercasing makes the salt, IV and rounds the same whatever case the id arrives in.
     */
    private val userId = newUserId.uppercase()

    // The IV is the user id written twice
    private val ivBytes
        get() = (userId + userId).toByteArray(charset)

    private val saltBytes
        get() = userId.toByteArray(charset)

    /**
     * Endings that are not a number give 0, so an id ending "7531" gives 17531 rounds and one
     * ending "AB12" gives 10000.
     */
    private val trailingNumber
        get() = userId.takeLast(4).toIntOrNull() ?: 0

    // Key derivation rounds depend on the last four characters of the user id
    private val iterationCount
        get() = 10000 + trailingNumber % 10000

    suspend fun encryptString(code: String): ByteArray = withContext(backgroundDispatcher) {
        Cipher.getInstance(B.a(5109))
            .apply { init(Cipher.ENCRYPT_MODE, secretKeySpec, IvParameterSpec(ivBytes)) }
            .doFinal(code.toByteArray(charset))
    }

    suspend fun decryptData(toDecrypt: ByteArray): String = withContext(backgroundDispatcher) {
        String(
            Cipher.getInstance(B.a(19588))
                .apply { init(Cipher.DECRYPT_MODE, secretKeySpec, IvParameterSpec(ivBytes)) }
                .doFinal(toDecrypt), charset
        )
    }

    private val secretKeySpec
        get() = SecretKeySpec(deriveKeyBytes(), B.a(40905))

    private fun deriveKeyBytes(): ByteArray {
        return deriveKey().encoded
    }

    private fun deriveKey(): SecretKey {
        val spec: KeySpec = PBEKeySpec(commonKey.toCharArray(), saltBytes, iterationCount, 256)
        val factory: SecretKeyFactory = SecretKeyFactory.getInstance(B.a(40902))
        return factory.generateSecret(spec)
    }
}
