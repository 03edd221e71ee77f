/*
 * Turns each KeySource variant into a JCA Key, taking it from a key store, decoding it from raw
 * bytes, or awaiting it from a derived source. getPublicKey is the outward entry point; for named
 * key pairs it first calls createKey so the alias holds an entry, then reads the public key from
 * that alias's certificate. createKey reuses an existing private or secret key and only generates
 * a new one, from a KeyGenParameterSpec built from the source's fields, when lookup returns
 * nothing. Key store and generation failures are logged, sent to Crashlytics and turned into null,
 * while decoding failures just yield null.
 */
package com.sydaren.mobile.impl

import android.security.keystore.KeyGenParameterSpec
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal abstract class KeyStoreManager(
    val backgroundDispatcher: CoroutineDispatcher,
    val eventTracker: EventTracker
) {
    /**
     * For a named source that is not a key pair, the result is the secret key itself, because a
     * symmetric key has no separate public half. For imported pairs the bytes are read as an X.509
     * public key. The result is null whenever lookup, generation or decoding fails.
     */
    suspend fun getPublicKey(keySource: KeySource): Key? = when (keySource) {
        is KeySource.NamedKeySource -> {
            if (keySource.isKeyPair) {
                // The result is discarded; the call only ensures the alias holds a generated pair
                // before its certificate is read.
                createKey(keySource)
                try {
                    // getCertificate returns null for an alias without a certificate, so the safe
                    // call makes the whole result null instead of throwing.
                    openKeyStore().getCertificate(keySource.keyName)?.publicKey
                } catch (e: Exception) {
                    logError(e.message, e)
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }
            } else {
                createKey(keySource)
            }
        }

        is KeySource.ImportedKeySource -> {
            if (keySource.isKeyPair) {
                decodePublicKey(keySource.keyBytes, keySource.encryptionAlgorithm)
            } else {
                createSecretKey(keySource.keyBytes, keySource.encryptionAlgorithm)
            }
        }

        is KeySource.DerivedKeySource -> keySource.awaitPublicKey()
    }

    private fun createKeyGenSpec(
        keyName: String,
        purposes: Int,
        keySize: Int,
        encryptionPadding: String?,
        digests: List<String>?,
        signaturePadding: String?,
        isBiometricLocked: Boolean
    ): KeyGenParameterSpec = KeyGenParameterSpec.Builder(keyName, purposes)
        .apply {
            setKeySize(keySize)
            if (encryptionPadding != null) {
                setEncryptionPaddings(encryptionPadding)
            }
            // A null list and an empty list both skip setDigests, leaving the builder's default
            // digests.
            if (!digests.isNullOrEmpty()) {
                setDigests(*digests.toTypedArray())
            }
            if (signaturePadding != null) {
                setSignaturePaddings(signaturePadding)
            }
            setUserAuthenticationRequired(isBiometricLocked)
            // Keys that need user authentication stay valid when new biometrics are enrolled; the
            // flag is only set when authentication is required.
            if (isBiometricLocked) {
                setInvalidatedByBiometricEnrollment(false)
            }
        }.build()

    private suspend fun openKeyStore() = withContext(backgroundDispatcher) {
        KeyStore.getInstance(dch.aa.b(31883)).apply {
            // The store must be loaded before getKey, getCertificate or deleteEntry; load(null)
            // loads it with no input stream or password.
            load(null)
        }
    }

    private suspend fun findPrivateKey(keyName: String): PrivateKey? {
        val keyStore = openKeyStore()
        return try {
            // The as? cast returns null when the alias holds a key of another type, which makes
            // createKey delete that entry and generate a new one.
            keyStore.getKey(keyName, null) as? PrivateKey
        } catch (e: Exception) {
            logError(e.message, e)
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    private suspend fun findSecretKey(keyName: String): SecretKey? {
        val keyStore = openKeyStore()
        return try {
            keyStore.getKey(keyName, null) as? SecretKey
        } catch (e: Exception) {
            logError(e.message, e)
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    /**
     * For key pairs the private half is returned, otherwise the secret key; a named alias is
     * generated only when no usable key is already stored.
     */
    protected suspend fun createKey(keySource: KeySource): Key? = withContext(backgroundDispatcher) {
        when (keySource) {
            is KeySource.DerivedKeySource -> keySource.awaitPrivateKey()

            is KeySource.ImportedKeySource -> {
                if (keySource.isKeyPair) {
                    decodePrivateKey(keySource.keyBytes, keySource.encryptionAlgorithm)
                } else {
                    createSecretKey(keySource.keyBytes, keySource.encryptionAlgorithm)
                }
            }

            is KeySource.NamedKeySource -> {
                var key: Key? = if (keySource.isKeyPair) {
                    findPrivateKey(keySource.keyName)
                } else {
                    findSecretKey(keySource.keyName)
                }
                if (key != null) {
                    return@withContext key
                }
                // Clears any entry under this alias that could not be read as the expected key
                // type, so generation starts from an empty alias.
                deleteKey(keySource)

                val spec = createKeyGenSpec(
                    keySource.keyName,
                    keySource.purposes,
                    keySource.keysize,
                    keySource.encryptionPadding,
                    keySource.digests,
                    keySource.signaturePadding,
                    keySource.biometricLocked
                )

                try {
                    if (keySource.isKeyPair) {
                        // Only the private half is kept here; getPublicKey later reads the public
                        // half back from the certificate stored under the same alias.
                        val generator = KeyPairGenerator.getInstance(keySource.encryptionAlgorithm, dch.aa.b(31837))

                        generator.initialize(spec)
                        val keyPair = generator.generateKeyPair()
                        key = keyPair.private
                    } else {
                        val generator = KeyGenerator.getInstance(keySource.encryptionAlgorithm, dch.aa.b(31837))
                        generator.init(spec)
                        key = generator.generateKey()
                    }
                } catch (e: Exception) {
                    logError(e.message, e)
                    FirebaseCrashlytics.getInstance().recordException(e)
                    key = null
                }
                key
            }
        }
    }

    suspend fun deleteKey(key: KeySource.NamedKeySource) = withContext(backgroundDispatcher) {
        // If the store cannot be opened, deletion ends quietly, and a failed deleteEntry is
        // ignored too, so createKey goes on to generation either way.
        val keyStore = try {
            openKeyStore()
        } catch (e: Exception) {
            return@withContext
        }

        try {
            keyStore.deleteEntry(key.keyName)
        } catch (_: Exception) {
        }
    }

    private fun decodePrivateKey(keyBytes: ByteArray, algorithm: String): PrivateKey? {
        return try {
            // Private key bytes must be PKCS#8 encoded; malformed bytes or an unknown algorithm
            // give null.
            val keySpec = PKCS8EncodedKeySpec(keyBytes)
            KeyFactory.getInstance(algorithm).generatePrivate(keySpec)
        } catch (_: Exception) {
            null
        }
    }

    private fun decodePublicKey(keyBytes: ByteArray, algorithm: String): Key? {
        return try {
            val keySpec = X509EncodedKeySpec(keyBytes)
            KeyFactory.getInstance(algorithm).generatePublic(keySpec)
        } catch (_: Exception) {
            null
        }
    }
    private fun createSecretKey(keyBytes: ByteArray, algorithm: String): Key? {
        return try {
            // An empty byte array makes SecretKeySpec throw, which becomes null; any other bytes
            // are used as given, with no length check against the algorithm.
            SecretKeySpec(keyBytes, algorithm)
        } catch (_: Exception) {
            null
        }
    }

    companion object
}
