/*
 * Finds or creates keys in a key store, driven by a SecureKeyContext. getOrCreatePrivateKey works
 * on the injected dispatcher: it loads the store, returns the entry under the context's alias if
 * present, and otherwise builds a KeyGenParameterSpec from the context and generates a key or key
 * pair. getOrCreatePublicKey calls it first, then reads the public key from the alias's
 * certificate.
 */
package com.sydaren.mobile.crypto.impl

import android.annotation.SuppressLint
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import com.sydaren.mobile.crypto.SecureKeyContext
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import javax.crypto.KeyGenerator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import strings.StringTable

/**
 * An abstract class providing secure functionalities to security related components
 */
abstract class AbstractSecureCryptoManager(val backgroundDispatcher: CoroutineDispatcher) {

    private val keystore: KeyStore by lazy { KeyStore.getInstance(StringTable.get(40793)) }

    companion object {}

    suspend fun getOrCreatePublicKey(context: SecureKeyContext): Key {
        // For a context that is not a pair, the stored key itself is returned.
        if (!context.isKeyPair) return getOrCreatePrivateKey(context)
        getOrCreatePrivateKey(context)
        // The private-key call only ensures the alias exists; the public key comes from the
        // certificate stored under that alias.
        return keystore.getCertificate(context.keyName).publicKey

    }

    @SuppressLint("WrongConstant")
    suspend fun getOrCreatePrivateKey(context: SecureKeyContext): Key {
        return withContext(backgroundDispatcher) {
            keystore.load(null)
            keystore.getKey(context.keyName, null)?.let { it as PrivateKey } ?: kotlin.run {
                val builder = KeyGenParameterSpec.Builder(context.keyName, context.purposes)

                builder.setKeySize(context.keysize)

                builder.setEncryptionPaddings(context.encryptionPadding)

                if(context.digests != null && context.digests.isNotEmpty()) {
                    // Only a non-empty list is applied; null or empty leaves the builder's digests
                    // unset.
                    builder.setDigests(*context.digests.toTypedArray())
                }

                if(context.signaturePadding != null) {
                    builder.setSignaturePaddings(context.signaturePadding)
                }

                builder.setUserAuthenticationRequired(context.biometricLocked)
                // setInvalidatedByBiometricEnrollment exists only from API 24, so older devices
                // skip it; false keeps the key usable after new biometrics are enrolled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.biometricLocked) builder.setInvalidatedByBiometricEnrollment(false)

                val keySpec = builder.build()

                var key: Key
                if(context.isKeyPair) {
                    val generator = KeyPairGenerator.getInstance(context.encryptionAlgorithm, StringTable.get(9069))
                    generator.initialize(keySpec)
                    key = generator.generateKeyPair().private
                }
                else {
                    val generator = KeyGenerator.getInstance(context.encryptionAlgorithm, StringTable.get(9069))
                    generator.init(keySpec)
                    key = generator.generateKey()
                }

                keystore.load(null)
                key
            }
        }
    }
}
