/*
 * Decrypts a whole EncryptedData payload with a cipher already initialized for decryption. It
 * decodes the bytes as a string, or logs and returns null on failure.
 */
package com.sydaren.mobile.crypto.impl

import com.sydaren.mobile.impl.EncryptedData
import com.sydaren.mobile.impl.Logger
import javax.crypto.Cipher
import strings.StringTable

internal fun SecureCipherManagerImpl.decryptDataBlock(cipher: Cipher, secureData: EncryptedData): String? = try {
    String(cipher.doFinal(secureData.bytes))
} catch (e: Exception) {
    Logger.e(e, StringTable.get(12113))
    null
}
