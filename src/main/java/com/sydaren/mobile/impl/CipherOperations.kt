/*
 * Builds javax.crypto ciphers set up for encryption or decryption with keys from the inherited key
 * store methods, then runs the final cipher step. A caller gets a Cipher from encrypt or decrypt
 * and passes it with the payload to finalizeCipher, which calls doFinal on the background
 * dispatcher. Failures at each stage are logged and returned as null instead of thrown.
 */
package com.sydaren.mobile.impl

import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class CipherOperations(
    backgroundDispatcher: CoroutineDispatcher,
    eventTracker: EventTracker
) : KeyStoreManager(backgroundDispatcher, eventTracker), CipherProvider {
    suspend fun encrypt(context: KeySource, generateIvIfNeeded: Boolean): Cipher? {
        try {
            val cipher = createCipher(context)
            cipher ?: return null

            val publicKey = getPublicKey(context)
            val parameterSpec = context.createParameterSpec(cipher)
            // Initializing without a spec lets the provider choose parameters such as a fresh IV;
            // this happens when the caller asks for generation or the context supplies no spec.
            if (generateIvIfNeeded || parameterSpec == null) cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            else cipher.init(Cipher.ENCRYPT_MODE, publicKey, parameterSpec)

            return cipher
        } catch (ex: Exception) {
            Logger.logError(ex, "Cipher for encryption")
        }
        return null
    }

    override suspend fun decrypt(secureData: EncryptedPayload, context: KeySource): Cipher? {
        try {
            val cipher = createCipher(context)
            cipher ?: return null

            val privateKey = createKey(context)
            // An IvPayload carries the IV used at encryption, which decryption must reuse; a
            // RawPayload falls back to the context's spec, or to none.
            when (secureData) {
                is EncryptedPayload.IvPayload -> cipher.init(
                    Cipher.DECRYPT_MODE,
                    privateKey,
                    IvParameterSpec(secureData.initializationVector)
                )
                is EncryptedPayload.RawPayload -> {
                    val parameterSpec = context.createParameterSpec(cipher)
                    if (parameterSpec != null)
                        cipher.init(Cipher.DECRYPT_MODE, privateKey, parameterSpec)
                    else
                        cipher.init(Cipher.DECRYPT_MODE, privateKey)
                }
            }
            return cipher
        } catch (ex: Exception) {
            Logger.logError(ex, "Cipher for decryption")
        }
        return null
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun createCipher(context: KeySource) =
        Cipher.getInstance("${context.encryptionAlgorithm}/${context.encryptionBlockMode}/${context.encryptionPadding}")

    override suspend fun finalizeCipher(secureData: EncryptedPayload, cipher: Cipher): ByteArray? =
        withContext(backgroundDispatcher) {
            try {
                // doFinal can throw on a wrong key or corrupted data, and that also yields null
                // here.
                cipher.doFinal(secureData.data)
            } catch (ex: Exception) {
                Logger.logError(ex, dch.aa.b(13827))
                null
            }
        }
}
