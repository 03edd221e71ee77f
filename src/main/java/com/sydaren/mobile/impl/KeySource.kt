/*
 * Describes how the key for a cipher is obtained: a key stored under a name, raw imported key
 * bytes, or keys generated in memory. Each variant copies itself with the block mode and padding
 * from a transformation string, but only when that string names the same algorithm. The shared
 * base class builds the cipher's parameter spec, either an IV or an OAEP spec, from the block mode
 * and padding. The in-memory variant creates its keys on first request under a mutex and passes
 * them on to its copies.
 */
package com.sydaren.mobile.impl

import java.security.Key
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds the algorithm, block mode, padding and signature algorithm that all three subclasses
 * share; a null block mode or padding means the value was not given.
 */
sealed class KeySource(
    val isKeyPair: Boolean,
    val encryptionAlgorithm: String,
    val encryptionBlockMode: String?,
    val encryptionPadding: String?,
    val signatureAlgo: String?,
) {

    companion object {
        /**
         * A named, biometric-locked key pair of size 2048; the purpose bitmask and the digest list
         * are passed through as given.
         */
        val defaultSpec = NamedKeySource(
            keyName = dch.aa.b(24625),
            isKeyPair = true,
            biometricLocked = true,
            encryptionAlgorithm = dch.aa.b(24626),
            encryptionBlockMode = dch.aa.b(24627),
            encryptionPadding = dch.aa.b(24628),
            keysize = 2048,
            purposes = 15,
            digests = listOf(dch.aa.b(24621), dch.aa.b(24622)),
            signaturePadding = dch.aa.b(24623),
            signatureAlgo = dch.aa.b(24624),
        )
        /**
         * An in-memory key pair of size 2048 with no block mode, padding or signature algorithm,
         * so createParameterSpec returns an IV spec for it.
         */
        val defaultAsymmetricSpec = DerivedKeySource(
            isKeyPair = true,
            encryptionAlgorithm = dch.aa.b(24629),
            encryptionBlockMode = null,
            encryptionPadding = null,
            keysize = 2048,
            signatureAlgo = null,
        )
    }

    /**
     * All three subclasses parse cipherString and return this unchanged when its algorithm differs
     * from encryptionAlgorithm; otherwise they return a copy whose block mode and padding come
     * from the string.
     */
    abstract suspend fun specForTransformation(cipherString: String): KeySource

    fun createParameterSpec(cipher: Cipher): AlgorithmParameterSpec? {
        // Any mode other than exactly "ECB", null included, gets an IV whose length is
        // cipher.blockSize. For ECB, a padding containing "OAEP" in any case goes to
        // createOaepSpec, and any other padding gives null. For example, "CBC" gives an IV spec,
        // ECB with "OAEPWithSHA-256AndMGF1Padding" gives a SHA-256 OAEP spec, and ECB with
        // "PKCS1Padding" gives null.
        return if (encryptionBlockMode != "ECB") {
            IvParameterSpec(ByteArray(cipher.blockSize))
        } else encryptionPadding?.takeIf { it.contains("OAEP", true) }
            ?.let { createOaepSpec(it) }
    }

    fun createOaepSpec(encryptionPadding: String): OAEPParameterSpec? {
        // Matching is exact and case-sensitive, so a padding that passed the case-insensitive
        // "OAEP" test but differs in case returns null.
        return when (encryptionPadding) {
            "OAEPWithSHA-512AndMGF1Padding" -> {
                // Each branch uses the same digest for OAEP and for MGF1, with the default
                // PSource.
                OAEPParameterSpec(
                    "SHA-512",
                    "MGF1",
                    MGF1ParameterSpec.SHA512,
                    PSource.PSpecified.DEFAULT
                )
            }

            "OAEPWithSHA-256AndMGF1Padding" -> {
                OAEPParameterSpec(
                    "SHA-256",
                    "MGF1",
                    MGF1ParameterSpec.SHA256,
                    PSource.PSpecified.DEFAULT
                )
            }

            "OAEPWithSHA-384AndMGF1Padding" -> {
                OAEPParameterSpec(
                    "SHA-384",
                    "MGF1",
                    MGF1ParameterSpec.SHA384,
                    PSource.PSpecified.DEFAULT
                )
            }

            "OAEPWithSHA-1AndMGF1Padding" -> {
                OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)
            }

            else -> null
        }
    }

    /**
     * Adds the key name, biometric lock, key size, purposes, digests and signature padding; none
     * of these change when the key is copied.
     */
    class NamedKeySource(
        val keyName: String,
        isKeyPair: Boolean,
        val biometricLocked: Boolean,
        encryptionAlgorithm: String,
        encryptionBlockMode: String?,
        encryptionPadding: String?,
        val keysize: Int,
        val purposes: Int,
        val digests: List<String>?,
        val signaturePadding: String?,
        signatureAlgo: String?,
    ) : KeySource(isKeyPair, encryptionAlgorithm, encryptionBlockMode, encryptionPadding, signatureAlgo) {

        override suspend fun specForTransformation(cipherString: String): KeySource {
            val transform = CipherTransformation.parse(cipherString)
            // If the algorithm is different, the same instance is returned, so callers cannot
            // assume they get a new object.
            if (transform.algorithm != encryptionAlgorithm) return this
            return NamedKeySource(
                keyName = keyName,
                isKeyPair = isKeyPair,
                biometricLocked = biometricLocked,
                encryptionAlgorithm = transform.algorithm,
                encryptionBlockMode = transform.blockMode,
                encryptionPadding = transform.padding,
                keysize = keysize,
                purposes = purposes,
                digests = digests,
                signaturePadding = signaturePadding,
                signatureAlgo = signatureAlgo,
            )
        }
    }

    /**
     * Carries the raw key material; copies share the same keyBytes array reference.
     */
    class ImportedKeySource(
        isKeyPair: Boolean,
        encryptionAlgorithm: String,
        encryptionBlockMode: String?,
        encryptionPadding: String?,
        signatureAlgo: String?,
        val keyBytes: ByteArray,
    ) : KeySource(isKeyPair, encryptionAlgorithm, encryptionBlockMode, encryptionPadding, signatureAlgo) {

        override suspend fun specForTransformation(cipherString: String): KeySource {
            val transform: CipherTransformation = CipherTransformation.parse(cipherString)
            if (transform.algorithm != encryptionAlgorithm) return this
            return ImportedKeySource(
                isKeyPair = isKeyPair,
                encryptionAlgorithm = transform.algorithm,
                encryptionBlockMode = transform.blockMode,
                encryptionPadding = transform.padding,
                signatureAlgo = signatureAlgo,
                keyBytes = keyBytes,
            )
        }
    }

    /**
     * Makes its keys with the standard JCA generators and keeps them in memory on this instance.
     */
    class DerivedKeySource(
        isKeyPair: Boolean,
        encryptionAlgorithm: String,
        encryptionBlockMode: String?,
        encryptionPadding: String?,
        private val keysize: Int,
        signatureAlgo: String?,
    ) : KeySource(isKeyPair, encryptionAlgorithm, encryptionBlockMode, encryptionPadding, signatureAlgo) {

        /**
         * Both keys stay null until generateKeys runs.
         */
        private var privateKey: Key? = null
        private var publicKey: Key? = null

        // Keys are generated lazily; the mutex keeps concurrent callers from generating them twice.
        val mutex = Mutex()

        /**
         * Used only by specForTransformation, so a copy reuses the existing keys instead of
         * generating new ones.
         */
        private constructor(
            isKeyPair: Boolean,
            encryptionAlgorithm: String,
            encryptionBlockMode: String?,
            encryptionPadding: String?,
            keysize: Int,
            signatureAlgo: String?,
            privateKey: Key?,
            publicKey: Key?,
        ) : this(isKeyPair, encryptionAlgorithm, encryptionBlockMode, encryptionPadding, keysize, signatureAlgo) {
            this.privateKey = privateKey
            this.publicKey = publicKey
        }

        override suspend fun specForTransformation(cipherString: String): KeySource {
            val transform: CipherTransformation = CipherTransformation.parse(cipherString)
            if (transform.algorithm != encryptionAlgorithm) return this
            // The source keys are awaited first, which generates them if needed. The copy
            // therefore holds the same Key objects, and a later generateKeys call on the copy does
            // nothing.
            return coroutineScope {
                DerivedKeySource(
                    isKeyPair = isKeyPair,
                    encryptionAlgorithm = transform.algorithm,
                    encryptionBlockMode = transform.blockMode,
                    encryptionPadding = transform.padding,
                    keysize = keysize,
                    signatureAlgo = signatureAlgo,
                    privateKey = awaitPrivateKey(),
                    publicKey = awaitPublicKey(),
                )
            }
        }

        /**
         * Generates only when either key is missing and takes no lock itself; awaitPrivateKey and
         * awaitPublicKey call it while holding the mutex.
         */
        suspend fun generateKeys() {
            if (privateKey == null || publicKey == null) {
                coroutineScope {
                    val random = SecureRandom()
                    if (isKeyPair) {
                        // getInstance throws if the provider does not know encryptionAlgorithm;
                        // the exception passes up through the await methods.
                        val keyPairGenerator = KeyPairGenerator.getInstance(encryptionAlgorithm)
                        keyPairGenerator.initialize(keysize, random)
                        keyPairGenerator.generateKeyPair().let { keyPair ->
                            privateKey = keyPair.private
                            publicKey = keyPair.public
                        }
                    } else {
                        // Symmetric keys serve as both the private and the public key.
                        val keyGenerator = KeyGenerator.getInstance(encryptionAlgorithm)
                        keyGenerator.init(keysize, random)
                        // The public key is set to the same object as the private key, so both
                        // getters return one key.
                        privateKey = keyGenerator.generateKey()
                        publicKey = privateKey
                    }
                }
            }
        }

        /**
         * withLock releases the mutex even if generation throws. After generateKeys returns
         * normally, both fields are set, so the non-null assertion holds.
         */
        suspend fun awaitPrivateKey(): Key {
            mutex.withLock {
                generateKeys()
                return privateKey!!
            }
        }

        /**
         * Takes the mutex separately from awaitPrivateKey, because Mutex is not reentrant. In
         * specForTransformation the second call finds the keys already set.
         */
        suspend fun awaitPublicKey(): Key {
            mutex.withLock {
                generateKeys()
                return publicKey!!
            }
        }
    }

}
