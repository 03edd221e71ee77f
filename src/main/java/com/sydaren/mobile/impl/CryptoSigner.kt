/*
 * Suspending operations that open and close a session for a KeySource and sign plaintext with a
 * Signature.
 */
package com.sydaren.mobile.impl

import java.security.Signature

interface CryptoSigner {
    suspend fun createSession(context: KeySource)

    suspend fun closeSession(context: KeySource)

    suspend fun signHash(plaintext: String, signatureHash: ByteArray, signature: Signature)

    suspend fun signMessage(plaintext: String, signature: Signature)
}
