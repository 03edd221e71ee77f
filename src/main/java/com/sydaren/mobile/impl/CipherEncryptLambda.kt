/*
 * Wraps encryption with a caller-supplied Cipher as a suspendable lambda that returns the
 * ciphertext, paired with the cipher's IV when it has one, or logs any failure and returns null.
 */
package com.sydaren.mobile.impl

import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope

// Encrypt data using the configured cypher
internal class CipherEncryptLambda(private val sk: Cipher, private val plainText: String) : suspend (CoroutineScope) -> EncryptedPayload? {
    override suspend fun invoke(scope: CoroutineScope): EncryptedPayload? {
        try {
            // The Kotlin toByteArray() default encodes the text as UTF-8.
            val encryptedData = sk.doFinal(plainText.toByteArray())
            return if (sk.iv != null) EncryptedPayload.IvPayload(
                encryptedData,
                sk.iv
            ) else EncryptedPayload.RawPayload(encryptedData)
        } catch (e: Exception) {
            Logger.log(e, dch.aa.b(30622))
        }
        return null
    }
}
