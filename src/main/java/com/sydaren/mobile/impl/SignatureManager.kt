package com.sydaren.mobile.impl

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SignatureManager(
    backgroundDispatcher: CoroutineDispatcher,
    eventTracker: EventTracker
) : KeyStoreManager(backgroundDispatcher, eventTracker), CryptoSigner {

    /**
     * Get a session for signing.
     * @param context The [KeySpec] needed to create the key.
     *
     * @return An object for signing, null if some failure occurred.
     */
    override suspend fun createSession(context: KeySpec): Signature? {

        // Any result other than a PrivateKey, null included, takes the else branch and ends in
        // null.
        val key = createKey(context)
        when (key) {
            is PrivateKey -> {
                try {
                    val signature = createSignature(context)
                    // Java's initSign throws if the key does not suit the algorithm. That lands in
                    // the catch below.
                    signature.initSign(key)
                    return signature
                } catch (e: Exception) {
                    eventTracker.reportError(ErrorEvents.signFailure(e.message))
                    FirebaseCrashlytics.getInstance().recordException(e)
                    // Only keystore-backed specs have a stored entry to drop. Other specs just
                    // yield null.
                    if (context is KeySpec.KeystoreKeySpec) {
                        deleteKey(context)
                    }
                }
            }
            else -> {
                eventTracker.reportError(ErrorEvents.keyMissing("Could not get key"))
                if (context is KeySpec.KeystoreKeySpec) {
                    deleteKey(context)
                }
            }
        }

        // Reached only on failure, since success returns inside the try.
        return null
    }

    /**
     * Get a session for verification.
     * @param context The [KeySpec] needed to get the key.
     *
     * @return An object for verification, null if some failure occurred.
     */
    override suspend fun closeSession(context: KeySpec): Signature? {

        // Verification needs the public half, so a spec whose public key is missing fails here
        // even if signing works.
        val key = getPublicKey(context)
        when (key) {
            is PublicKey -> try {
                val signature = createSignature(context)
                signature.initVerify(key)
                return signature
            } catch (e: Exception) {
                eventTracker.reportError(ErrorEvents.verifyFailure(e.message))
                FirebaseCrashlytics.getInstance().recordException(e)
                if (context is KeySpec.KeystoreKeySpec) {
                    deleteKey(context)
                }
            }
            else -> {
                eventTracker.reportError(ErrorEvents.keyMissing("Could not get key"))
                if (context is KeySpec.KeystoreKeySpec) {
                    deleteKey(context)
                }
            }
        }

        return null
    }

    /**
     * Verify a signature of [plaintext] with the algorithm set in [signature].
     * @param plaintext The assumed signed input.
     * @param signatureHash The signature of the assumed signed data.
     * @param signature The Signature object used for signature verification.
     *
     * @return A boolean, true if the signature matched, false otherwise.
     */
    override suspend fun signHash(
        plaintext: String,
        signatureHash: ByteArray,
        signature: Signature
    ): Boolean = withContext(backgroundDispatcher) {
        // Kotlin encodes as UTF-8, so signer and verifier must pass the same text to get the same
        // bytes.
        val plainData = plaintext.toByteArray()
        signature.update(plainData)
        // A malformed signatureHash makes verify throw, and that is not caught here, unlike in
        // signMessage.
        signature.verify(signatureHash)
    }

    /**
     * Sign [plaintext] which will be hashed with the algorithm set in [signature].
     * @param plaintext The input to hash.
     * @param signature The Signature object controlling the signing process.
     *
     * @return A signature matching the hash and algorithm of the input Signature, null if signing failed.
     */
    override suspend fun signMessage(
        plaintext: String,
        signature: Signature
    ): ByteArray? = withContext(backgroundDispatcher) {
        try {
            val plainData = plaintext.toByteArray()
            signature.update(plainData)
            // After sign() the object resets to its post-initSign state, so it can sign another
            // message with the same key.
            signature.sign()
        } catch (e: Exception) {
            Logger.instance.error(e, dch.aa.b(15372))
            null
        }
    }

    /**
     * Throws for an unknown algorithm. Both session methods catch it and delete keystore keys.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun createSignature(keySpec: KeySpec): Signature = Signature.getInstance(keySpec.signatureAlgorithm)
}
