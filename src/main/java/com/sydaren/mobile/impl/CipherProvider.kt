package com.sydaren.mobile.impl

import java.security.Key
import javax.crypto.Cipher

/** The device's ciphers: the public key of a key source, a cipher set up to open a payload, the opened payload. */
interface CipherProvider {
    suspend fun getPublicKey(keySource: KeySource): Key?

    suspend fun decrypt(secureData: EncryptedPayload, context: KeySource): Cipher?

    suspend fun finalizeCipher(secureData: EncryptedPayload, cipher: Cipher): ByteArray?
}
