/*
 * Encrypts a string in one doFinal call with a cipher prepared for encryption, and wraps the bytes
 * with or without the cipher's IV. Any failure is logged and yields null.
 */
package com.sydaren.mobile.crypto.impl

import com.sydaren.mobile.impl.EncryptedData
import com.sydaren.mobile.impl.Logger
import javax.crypto.Cipher
import strings.StringTable

internal fun SecureCipherManagerImpl.encryptDataBlock(cipher: Cipher, plaintext: String): EncryptedData? {
    return try {
        val block = cipher.doFinal(plaintext.toByteArray())
        // Ciphers without an IV (e.g. ECB or RSA) produce plain encrypted data
        if (cipher.iv != null) {
            // The IV chosen during init is stored beside the ciphertext so decryption can
            // initialize with it later.
            EncryptedData.WithIv(block, cipher.iv)
        } else {
            EncryptedData.Plain(block)
        }
    } catch (e: Exception) {
        Logger.e(e, StringTable.get(1644))
        null
    }
}
