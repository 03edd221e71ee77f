/*
 * Decrypts encrypted attributes and keeps the decoded values in an LRU cache shared by every
 * instance, bounded by the sum of each value's costBytes. getAttribute checks the cache first. On
 * a miss, decryptAttribute decrypts the attribute's key with the cipher provider, then uses that
 * key to decrypt the value, and storeItem caches the result. One companion Mutex serializes cache
 * reads and writes, and a null from any decryption step ends the lookup with null.
 */
package com.sydaren.mobile.impl

import android.util.Base64
import android.util.LruCache
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class EncryptedAttributeRepository(
    private val secureCipherManager: CipherProvider,
    private val backgroundDispatcher: CoroutineDispatcher,
) {

    companion object {
        // Shared by every repository instance
        private val cache = ByteSizeLruCache(50_000_000)
        private val mutex = Mutex()
    }

    private var keyStore = KeySource.defaultSpec

    /**
     * Takes no lock, unlike clearAll, which calls it under the mutex.
     */
    fun clearCache() {
        cache.evictAll()
    }

    suspend fun loadKeyBase64(): String? {
        // Returns null when the provider has no public key; otherwise the key bytes are Base64
        // encoded without line wrapping.
        val key = secureCipherManager.getPublicKey(keyStore) ?: return null
        val encoded = Base64.encode(key.encoded ?: ByteArray(0), Base64.NO_WRAP) ?: ByteArray(0)
        return String(encoded, Charsets.UTF_8)
    }

    suspend fun getCachedItem(id: String): DecodedAttributeValue? = mutex.withLock {
        return@withLock cache[id]
    }

    suspend fun removeCachedItem(id: String) {
        mutex.withLock {
            cache.remove(id)
        }
    }

    suspend fun clearAll() = mutex.withLock {
        clearCache()
    }

    suspend fun storeItem(value: DecodedAttributeValue) {
        // Oversized values are not cached, and any older entry with the same id is dropped.
        // removeCachedItem takes the mutex itself, so it runs outside the lock because Mutex is
        // not reentrant.
        if (value.costBytes > 1_000_000) {
            removeCachedItem(value.cacheId)
            Logger.instance.log("Data was not save in storage because it exceed the limit per items")
            return
        }

        mutex.withLock {
            cache.put(value.cacheId, value)
        }
    }

    suspend fun decryptAttribute(attribute: DecodingAttribute): DecodedAttributeValue? {
        // The cipher spec for the key comes from keyStore plus the attribute's own transformation
        // string.
        val decodingKeySpec = keyStore.specForTransformation(attribute.keyCipherStr)
        val encryptedKey = EncryptedPayload.RawPayload(
            Base64.decode(
                attribute.keyEnc.toByteArray(StandardCharsets.UTF_8),
                Base64.NO_PADDING or Base64.NO_WRAP,
            ) ?: ByteArray(0)
        )
        val decryptionKeyCipher = secureCipherManager.decrypt(encryptedKey, decodingKeySpec) ?: return null

        // These bytes are the decrypted attribute key, used below to build the value's decryption
        // spec.
        val decodedKey = secureCipherManager.finalizeCipher(encryptedKey, decryptionKeyCipher) ?: return null

        // We will decode attribute only if his is available (== not null)
        val valueEnc = attribute.valueEnc ?: return null
        val encryptedValue = EncryptedPayload.RawPayload(
            Base64.decode(
                valueEnc.toByteArray(StandardCharsets.UTF_8),
                Base64.NO_PADDING or Base64.NO_WRAP,
            ) ?: ByteArray(0)
        )
        val decodingCipher = secureCipherManager.decrypt(
            encryptedValue,
            attribute.toEncryptedValue(decodedKey),
        ) ?: return null
        val clearValue = secureCipherManager.finalizeCipher(encryptedValue, decodingCipher) ?: return null
        return DecodedAttributeValue.decode(attribute, clearValue)
    }

    suspend fun getAttribute(attribute: DecodingAttribute): DecodedAttributeValue? {
        // The lookup and the store lock separately, so concurrent calls for one id may both
        // decrypt; the later put replaces the earlier entry.
        val cacheResult = getCachedItem(attribute.cacheId)
        if (cacheResult != null) return cacheResult

        val decrypted = decryptAttribute(attribute) ?: return null
        storeItem(value = decrypted)
        return decrypted
    }

    class ByteSizeLruCache(
        cacheSize: Int,
    ) : LruCache<String, DecodedAttributeValue>(cacheSize) {
        override fun sizeOf(key: String, value: DecodedAttributeValue) = value.costBytes
    }
}
