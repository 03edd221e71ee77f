package com.sydaren.mobile.impl

import com.sydaren.mobile.crypto.SecureKeyContext
import java.security.Signature

/** Signs and verifies with a key pair kept in the Android key store. */
interface SecureSignatureManager {
    /** The signature of [plaintext], or null when signing failed. */
    suspend fun sign(plaintext: String, signature: Signature): ByteArray?

    suspend fun getInitializedSignatureForSign(context: SecureKeyContext): Signature?

    suspend fun verify(plaintext: String, signatureHash: ByteArray, signature: Signature): Boolean

    suspend fun getInitializedSignatureForVerify(context: SecureKeyContext): Signature?
}

/** Encrypts and decrypts with a key kept in the Android key store. */
interface SecureCipherManager

/** Data encrypted by a key-store cipher, with the cipher's IV when it used one. */
sealed class EncryptedData(val bytes: ByteArray) {
    class Plain(bytes: ByteArray) : EncryptedData(bytes)
    class WithIv(bytes: ByteArray, val iv: ByteArray) : EncryptedData(bytes)
}
