/*
 * Builds JCE ciphers from the algorithm, block mode and padding named in a SecureKeyContext. It
 * prepares them for decryption with the private key or for encryption with the public key, both
 * fetched through the base class. The cipher returned by each method is meant to be handed to the
 * encrypt or decrypt block helpers. Any exception while building or initializing is logged and
 * turned into a null result.
 */
package com.sydaren.mobile.crypto.impl

import com.sydaren.mobile.crypto.SecureKeyContext
import com.sydaren.mobile.impl.EncryptedData
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.SecureCipherManager
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import kotlinx.coroutines.CoroutineDispatcher
import strings.StringTable

class SecureCipherManagerImpl(
    backgroundDispatcher: CoroutineDispatcher
) : AbstractSecureCryptoManager(backgroundDispatcher), SecureCipherManager {

    fun createCipher(context: SecureKeyContext): Cipher? {
        // The three context fields are joined into one "algorithm/mode/padding" transformation;
        // getInstance throws for an unsupported combination, and both callers below catch that.
        return Cipher.getInstance("${context.encryptionAlgorithm}/${context.encryptionBlockMode}/${context.encryptionPadding}")
    }

    suspend fun getInitializedCipherForDecryption(
        secureData: EncryptedData,
        context: SecureKeyContext
    ): Cipher? {
        return try {
            val cipher = createCipher(context) ?: return null
            val key = getOrCreatePrivateKey(context)
            // Data stored with an IV must be decrypted under that same IV, while other data is
            // initialized without one.
            when (secureData) {
                is EncryptedData.WithIv -> cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(secureData.iv))
                else -> cipher.init(Cipher.DECRYPT_MODE, key)
            }
            cipher
        } catch (e: Exception) {
            Logger.e(e, StringTable.get(34512))
            null
        }
    }

    suspend fun getInitializedCipherForEncryption(context: SecureKeyContext): Cipher? {
        return try {
            val cipher = createCipher(context) ?: return null
            // Encryption takes the public key while decryption above takes the private key, so the
            // pair must come from the same context.
            val key = getOrCreatePublicKey(context)

            cipher.init(Cipher.ENCRYPT_MODE, key)
            cipher
        } catch (e: Exception) {
            Logger.e(e, StringTable.get(34514))
            null
        }
    }
}
