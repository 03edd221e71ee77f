/*
 * Signs and verifies UTF-8 text with asymmetric keys taken from a SecureKeyContext, running the
 * work on the background dispatcher. Callers first get a Signature initialised with the private
 * key for signing or the public key for verifying, then pass it to sign or verify. The Signature
 * object holds that state between the two calls. Signing failures are logged and give null, while
 * verification failures are thrown to the caller.
 */
package com.sydaren.mobile.crypto.impl

import com.sydaren.mobile.crypto.SecureKeyContext
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.SecureSignatureManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import l.StringTable
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature

class SecureSignatureManagerImpl(
        backgroundDispatcher: CoroutineDispatcher
) : AbstractSecureCryptoManager(backgroundDispatcher),
        SecureSignatureManager {

    /**
     * Asynchronously sign data using asymmetric algorithm and the given [signature]
     *
     * @param[signature] A configured signature modules
     */
    override suspend fun sign(
            plaintext: String,
            signature: Signature
    ) = withContext(backgroundDispatcher) {
        try {
            // The text is encoded as UTF-8 here and in verify, so the same string always gives the
            // same bytes to both sides.
            val bytes = plaintext.toByteArray(Charsets.UTF_8)
            signature.update(bytes)
            signature.sign()
        } catch (e: Exception) {
            Logger.error(e, StringTable.get(0x104e))
            // Any failure gives null instead of throwing, including a Signature that was not set
            // up for signing.
            null
        }
    }

    override suspend fun getInitializedSignatureForSign(
            context: SecureKeyContext
    ): Signature? {
        // If the context's key is missing or is not a PrivateKey, this returns null rather than an
        // uninitialised Signature.
        val privateKey = getOrCreatePrivateKey(context) as? PrivateKey ?: return null
        return createSignature(context).also {
            it.initSign(privateKey)
        }
    }

    /**
     * Asynchronously verify a signature using asymmetric algorithm and the given [signature]
     *
     * @param[signature] A configured signature modules
     */
    override suspend fun verify(
            plaintext: String,
            signatureHash: ByteArray,
            signature: Signature
    ) = withContext(backgroundDispatcher) {
        val bytes = plaintext.toByteArray(Charsets.UTF_8)
        signature.update(bytes)
        // Unlike sign, this has no catch, so exceptions such as a Signature not set up for
        // verifying reach the caller.
        signature.verify(signatureHash)
    }

    override suspend fun getInitializedSignatureForVerify(
            context: SecureKeyContext
    ): Signature? {
        val publicKey = getOrCreatePublicKey(context) as? PublicKey ?: return null
        return createSignature(context).also {
            it.initVerify(publicKey)
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    fun createSignature(context: SecureKeyContext): Signature {
        // If no provider supports the context's algorithm name, NoSuchAlgorithmException is thrown
        // to both getInitializedSignature methods.
        return Signature.getInstance(context.signatureAlgo)
    }

}
