package com.sydaren.mobile.impl

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import android.util.Base64

import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.util.Arrays

import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory

/**
 * Defines methods to create and delete cryptographic keys, derive keys and
 * compute HMACs.
 *
 * @property provider The key store provider that holds the secret keys of the
 * secure element.
 * @property macAlgorithm The algorithm used to compute the HMAC of the
 * key derivation.
 */
object SecureKeys {

    // Placeholder values.
    @JvmField
    val seedPart1 = ByteArray(16)

    /**
     * Parts one to four form the 64-byte salt in computeHmac; parts five to eight form the array
     * that seedBytes returns.
     */
    @JvmField
    val seedPart2 = ByteArray(16)

    @JvmField
    val seedPart3 = ByteArray(16)

    @JvmField
    val seedPart4 = ByteArray(16)

    @JvmField
    val seedPart5 = ByteArray(16)

    @JvmField
    val seedPart6 = ByteArray(16)

    @JvmField
    val seedPart7 = ByteArray(16)

    @JvmField
    val seedPart8 = ByteArray(16)

    @JvmField
    val provider: String = KeyStoreProvider.name()

    @JvmField
    val macAlgorithm: String

    @JvmField
    val secondaryString: String

    /**
     * Runs once, on first access to SecureKeys, so both strings are fixed for the life of the
     * process.
     */
    init {
        // Decodes the obfuscated algorithm name
        val bytes = ByteArray(10)
        val encoded = intArrayOf(9, 205, 108, 204, 234, 169, 232, 39, 167, 231)
        for (index in 0 until 10) {
            val value = encoded[index]
            // Rotates each value left by three bits within one byte, then subtracts its position;
            // the result names the Mac algorithm used in deriveKey.
            bytes[index] = (((((value and 0xff) shr 5) or (value shl 3)) and 0xff) - index).toByte()
        }
        macAlgorithm = String(bytes)
        secondaryString = EncodedStrings.shared.decode(24969)
    }

    /**
     * Gets a filename built from a prefix, a filename and the hash of an input salt.
     */
    @JvmStatic
    @kotlin.Throws(SecureStorageSDKException::class)
    fun fileNameFor(salt: ByteArray, prefix: String, filename: String): String {
        // Only the hash of the salt appears in the name, so one salt always maps to the same file
        // name.
        val result = UtilitiesSDK.hash(3.toByte(), salt)
        val errorCode = result.returnCode
        if (errorCode != 0)
            throw SecureStorageSDKException(-4300)

        val bytes = result.outputData
        // Base64.DEFAULT output ends with a newline, which becomes part of the name; changing
        // these flags renames every file already stored.
        return "${prefix}${filename}_${String(Base64.encode(bytes, Base64.DEFAULT), TextCharsets.standard)}"
    }

    /**
     * Computes an HMAC on [data].
     * The key of the HMAC, derived from the input [secureEncryptionKey], is computed as hash([static_salt] ||  [secureEncryptionKey]).
     *
     * @param data the data to be processed.
     * @param secureEncryptionKey the secureEncryptionKey used as input to the key derivation.
     */
    @JvmStatic
    fun computeHmac(data: ByteArray, secureEncryptionKey: ByteArray): String {
        // Filled from seedPart1 to seedPart4 at offsets 0, 16, 32 and 48.
        val hmacSalt = ByteArray(64)
        var bytes: ByteArray? = null
        var digest: ByteArray? = null
        try {
            System.arraycopy(seedPart1, 0, hmacSalt, 0, seedPart1.size)
            System.arraycopy(seedPart2, 0, hmacSalt, 16, seedPart2.size)
            System.arraycopy(seedPart3, 0, hmacSalt, 32, seedPart3.size)
            System.arraycopy(seedPart4, 0, hmacSalt, 48, seedPart4.size)

            // HMAC key input is salt followed by key; a 32-byte key gives 96 bytes to hash.
            val outputByteStream = ByteArrayOutputStream()
            outputByteStream.write(hmacSalt)
            outputByteStream.write(secureEncryptionKey)
            bytes = outputByteStream.toByteArray()

            val hashResponse = UtilitiesSDK.hash(3.toByte(), bytes)
            if (hashResponse.returnCode != 0) {
                SecureStorageSDKException.a(hashResponse.returnCode)
                throw NullPointerException()
            }

            // This digest, not secureEncryptionKey itself, is the HMAC key.
            digest = hashResponse.outputData!!
            val response = UtilitiesSDK.hmac(3.toByte(), data, digest)
            if (response.returnCode != 0) {
                SecureStorageSDKException.a(response.returnCode)
                throw NullPointerException()
            }
            return HexCodec.encode(response.outputData)
        } finally {
            // Runs on failure too, so salt, concatenation and digest are wiped on every exit.
            Arrays.fill(hmacSalt, 0x00.toByte())
            digest?.let { Arrays.fill(it, 0x00.toByte()) }
            bytes?.let { Arrays.fill(it, 0x00.toByte()) }
        }
    }

    /**
     * Create a new cryptographic key with the given alias.
     */
    @JvmStatic
    @kotlin.Throws(SecureStorageSDKException::class)
    @Synchronized fun generateKey(useKeyName: String) {
        try {

            // No user authentication is required, so the key can be used without an unlock prompt.
            val keyGenParameterSpec = KeyGenParameterSpec.Builder(useKeyName, KeyProperties.PURPOSE_SIGN).apply {
                setKeySize(512)
                setUserAuthenticationRequired(false)
            }.build()

            // The key object is not kept; the provider stores it under the alias and deriveKey
            // reads it back from there.
            KeyGenerator.getInstance("HmacSHA256", provider).also {
                it.init(keyGenParameterSpec)
                it.generateKey()
            }
        } catch (e: Exception) {
            // Every failure, whatever its cause, maps to -4334.
            throw SecureStorageSDKException(-4334, e)
        }
    }

    /**
     * Deletes a key with the given [keyName] from the key store.
     */
    @JvmStatic
    @Synchronized
    @kotlin.Throws(SecureStorageSDKException::class)
    fun deleteKey(keyName: String) {
        try {
            KeyStore.getInstance(provider).also {
                it.load(null)
                // A missing alias is not an error, so deleting twice is harmless.
                if (it.containsAlias(keyName)) {
                    it.deleteEntry(keyName)
                }
            }
        } catch (e: Exception) {
            throw SecureStorageSDKException(-4334, e)
        }
    }

    /**
     * Gets the secret key object from the key store.
     * @throws SecureStorageSDKException Exception that can be thrown while initializing the [KeyStore].
     */
    @kotlin.Throws(SecureStorageSDKException::class)
    @Synchronized fun getSecretKey(keyAlias: String): SecretKey? = try {
        with(KeyStore.getInstance("AndroidKeyStore")) {
            load(null)
            // Null when the alias is absent or the entry is not a secret key.
            getKey(keyAlias, null) as? SecretKey
        }
    } catch (e: KeyStoreException) {
        throw SecureStorageSDKException(-4319, e)
    } catch (e: IOException) {
        throw SecureStorageSDKException(-4322, e)
    } catch (e: CertificateException) {
        throw SecureStorageSDKException(-4320, e)
    } catch (e: NoSuchAlgorithmException) {
        throw SecureStorageSDKException(-4321, e)
    } catch (e: UnrecoverableKeyException) {
        throw SecureStorageSDKException(-4317, e)
    } catch (e: SecureStorageSDKException) {
        throw SecureStorageSDKException(-4334, e)
    }

    /**
     * Derives a key from a shared [fingerprint].
     *
     * @param fingerprint the secret to transform into a key.
     * @param iterationNumber the number of iterations to execute by the algorithm.
     * @param salt the salt to perturb the system with.
     * @param useSecureElement will try to derive a key using an existing key
     *                         from the secure element if true, or just a password derivation
     *                         otherwise.
     * @param useOldKey use the key stored under [packageName] instead of [useKeyName]
     * @param derivedKey the array that will receive the derived key.
     *
     * @return true if the key information of the secure element key could not be read, false otherwise.
     */
    @JvmStatic
    fun deriveKey(fingerprint: String?, iterationNumber: Int, salt: ByteArray, useSecureElement: Boolean, useOldKey: Boolean, derivedKey: ByteArray, useKeyName: String, packageName: String): Boolean {

        // Derive the key from the fingerprint
        val keyDerivationFunctionResp: UtilitiesSDKCryptoResponse
        // A null fingerprint derives from an empty secret rather than failing.
        val secretBytes = fingerprint?.toByteArray(TextCharsets.standard) ?: byteArrayOf()
        keyDerivationFunctionResp = UtilitiesSDK.deriveKey(3.toByte(), secretBytes, salt, iterationNumber, 32)
        // The secret bytes are wiped as soon as the derivation returns.
        Arrays.fill(secretBytes, 0x00.toByte())
        var returnCode = keyDerivationFunctionResp.returnCode
        if (returnCode != 0) {
            SecureStorageSDKException.a(returnCode)
            throw NullPointerException()
        }

        // derivedKey must hold at least 32 bytes; only the first 32 are overwritten.
        System.arraycopy(keyDerivationFunctionResp.outputData, 0, derivedKey, 0, 32)

        if (useSecureElement) {
            val derivedKeyCopy = derivedKey.copyOf(32)
            // Locks on SecureKeys, the same monitor as the synchronized methods, so key store
            // access is serialized.
            val checksOutput = synchronized(SecureKeys) {
                var secretKey: SecretKey? = null
                try {
                    KeyStore.getInstance(SecureKeys.provider).also {
                        it.load(null)
                        // useOldKey selects the key stored under packageName instead of
                        // useKeyName.
                        val aliasKey = if (useOldKey) packageName else useKeyName
                        if (it.containsAlias(aliasKey)) {
                            secretKey = it.getKey(aliasKey, null) as SecretKey

                            val mac = Mac.getInstance(macAlgorithm).also {
                                it.init(secretKey)
                            }

                            // HMAC of the password-derived key under the key store key; its first
                            // 32 bytes replace derivedKey.
                            val derived = mac.doFinal(derivedKey)
                            System.arraycopy(derived, 0, derivedKeyCopy, 0, 32)
                        }
                    }
                } catch (e: UnrecoverableKeyException) {
                    throw SecureStorageSDKException(-4317, e)
                } catch (e: Exception) {
                    throw SecureStorageSDKException(-4334, e)
                }
                // Read the key information of the secure element key; a failure yields true
                if (secretKey != null) {
                    try {
                        // Yields true only when the key information cannot be read.
                        val factory = SecretKeyFactory.getInstance(secretKey!!.algorithm, SecureKeys.provider)
                        val keyInfo: KeyInfo = factory.getKeySpec(secretKey, KeyInfo::class.java) as KeyInfo
                        keyInfo.isInsideSecureHardware
                        false
                    } catch (e: Exception) {
                        true
                    }
                } else {
                    false
                }
            }

            System.arraycopy(derivedKeyCopy, 0, derivedKey, 0, 32)
            return checksOutput
        } else {
            return false
        }
    }

    @JvmStatic
    fun deriveKeyNewKey(fingerprint: String?, iterationNumber: Int, salt: ByteArray, useSecureElement: Boolean, derivedKey: ByteArray, useKeyName: String, packageName: String): Boolean {
        // Same as deriveKey with useOldKey set to false.
        return deriveKey(fingerprint, iterationNumber, salt, useSecureElement, false, derivedKey, useKeyName, packageName)
    }

    @JvmStatic
    fun seedBytes(): ByteArray {
        // Returns a new array on each call, so callers may wipe it.
        val bytes = ByteArray(64)
        System.arraycopy(seedPart5, 0, bytes, 0, seedPart5.size)
        System.arraycopy(seedPart6, 0, bytes, 16, seedPart6.size)
        System.arraycopy(seedPart7, 0, bytes, 32, seedPart7.size)
        System.arraycopy(seedPart8, 0, bytes, 48, seedPart8.size)
        return bytes
    }

    @JvmStatic
    fun toByteArray(toInt: IntArray): ByteArray {
        val len = toInt.size
        val bytes = ByteArray(len)
        // Keeps the low eight bits of each value: 255 becomes -1, and 256 becomes 0.
        for (x in 0..len - 1) {
            bytes[x] = toInt[x].toByte()
        }
        return bytes
    }
}
