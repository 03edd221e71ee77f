/*
 * Keeps device, activation, key and flag settings in a key-value store, with each property
 * delegated to a typed accessor bound to a fixed key. Property reads and writes run on the calling
 * thread. runInStorage and clearStorage switch to the given dispatcher and finish by calling
 * getStorageInfo, which flushes the store. importFrom copies raw entries from another
 * SecureStorage, and clearStorage rewrites version once a clear succeeds.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import l.B

import com.sydaren.mobile.shared.model.AssociationDelayedPersistedData
import com.sydaren.mobile.shared.model.ThirdFactorPersistentData
import strings.StringTable

internal class SecureSettingsStore(
    val secureStorage: KeyValueStore,
    private val dispatcher: CoroutineDispatcher
) : SecureStorage {

    companion object {
        /**
         * Written to version only by clearStorage; when the key is absent, the version property
         * itself reads as -1.
         */
        private const val VERSION_DEFAULT = 2
    }

    override var version by secureStorage.secureIntProperty("0dc9faf20bb54867b995abba79180d0e", -1)
    override var deviceId by secureStorage.secureStringProperty("7c00343e7955424faabe9ef7a1990880")
    override var serialVersion by secureStorage.secureRequiredBytesProperty(B.a(38098), ByteArray(0))
    override var deviceVersion by secureStorage.secureRequiredBytesProperty(B.a(38099), ByteArray(0))
    override var activationKey by secureStorage.secureStringProperty(StringTable.get(10407))
    override var activationName by secureStorage.secureStringPropertyAllowingBlank("6f4b2224262c4b02ac6a6c1633b7ce7b", "", true)
    override var activationId by secureStorage.secureStringPropertyAllowingBlank("09e17e951fe642489c358cf70b1e3acc", "696b0310-73e7-3bf2-8b98-e5ef201d4aa3", false)
    override var userId by secureStorage.secureStringProperty("32a58468e80c43a89a3bc1df29414da7")
    override var thirdFactorKey by secureStorage.secureStringProperty("2ed12ecdc4894cc7ba5ed2a9c5ad7548")
    override var deviceName by secureStorage.secureStringPropertyAllowingBlank("c8b2efca392f40dc9f9e7e65e0ac42fe", "", true)
    override var privateKeyData by secureStorage.secureBytesProperty("d3aac0d426d1ed1daa09e8b16a2ae689")
    override var publicKeyData by secureStorage.secureBytesProperty("e26eaeee2821407fb32bb88e003d801f")

    /**
     * The delegate converts through readJsonValue and writeJsonValue and reads as null when
     * nothing is stored.
     */
    override var partialActivationInfo by
        com.sydaren.mobile.impl.JsonDelegate<ThirdFactorPersistentData?>(secureStorage, B.a(35835), null, ::readJsonValue, ::writeJsonValue)

    override var associationDelayedData by
        com.sydaren.mobile.impl.JsonDelegate<AssociationDelayedPersistedData?>(secureStorage, "0191d76d141976798e4fba0eeb918622", null, ::readJsonValue, ::writeJsonValue)

    override var isFlagOne by secureStorage.secureBooleanProperty("c5db6667a6f644efb1f6bc71f6dd7dea", false)
    override var isFlagTwo by secureStorage.secureBooleanProperty("787454eda9a541de89ea1086948d0279", false)
    override var lastDate by secureStorage.secureDateProperty("55cb9c75887e4c06b239fb7902124b0f")
    override var creationDate by secureStorage.secureDateProperty("1e8d545d0e8b4c05a5582852e2a27a39")

    var importedKeysRaw by secureStorage.secureStringProperty("15b02722b4604bd2ac90065eb5e3de9e")
    override var isFlagThree by secureStorage.secureBooleanProperty("66b3b0dc1d3e4d8c8bc02c356348eed2", false)
    override var deviceFingerprint by secureStorage.secureStringProperty("FINGERPRINT")
    override var activationPending by secureStorage.secureBooleanProperty("ACTIVATIONPENDING", false)
    override val keyValues by lazy { com.sydaren.mobile.vasco.storage.SecureStorage(secureStorage, dispatcher) }

    /**
     * Stored as one pipe-joined string, so arrayOf("a", "b") is saved as "a|b" and split back on
     * read; an empty array is saved as "", which reads back as a one-element array holding "".
     */
    override var importedKeys: Array<String>
        get() = importedKeysRaw?.split("|")?.toTypedArray() ?: arrayOf()
        set(value) {
            importedKeysRaw = value.joinToString("|")
        }

    /**
     * Returns the outcome of flush, so calling it commits pending writes as well as reporting
     * their state.
     */
    override fun getStorageInfo(): KeyValueStore.Outcome =
        secureStorage.flush()

    @Suppress("UNCHECKED_CAST")
    override fun getAll(): Map<String, Any> {
        return secureStorage.getAll() as Map<String, Any>
    }

    /**
     * Each incoming key is removed before it is written, so an entry whose value is neither String
     * nor ByteArray leaves that key absent and is only logged. Strings are stored as their encoded
     * bytes. Keys present here but not in the source are kept.
     */
    override fun importFrom(storage: SecureStorage) {
        storage.getAll().entries.forEach {
            if (secureStorage.contains(it.key)) {
                secureStorage.remove(it.key)
            }
            val value: Any = it.value
            when (value) {
                is String -> {
                    secureStorage.put(value.toByteArray(), it.key)
                }

                is ByteArray -> {
                    secureStorage.put(value, it.key)
                } else -> {
                    Logger.log("Could not parse the imported data")
                }
            }
        }
    }

    /**
     * The block receives this store, and the flush outcome after it is discarded.
     */
    override suspend fun runInStorage(block: (storage: SecureStorage) -> Unit) {
        withContext(dispatcher) {
            block.invoke(this@SecureSettingsStore)
            getStorageInfo()
        }
    }

    /**
     * A failed clear returns its own outcome unchanged; on Success, version is written to the
     * emptied store and the flush outcome is returned instead.
     */
    override suspend fun clearStorage(): KeyValueStore.Outcome = withContext(dispatcher) {
        // on success the storage version is reset before reporting the state
        secureStorage.clear().takeIf { it != KeyValueStore.Outcome.Success }
            ?: run {
                version = VERSION_DEFAULT
                getStorageInfo()
            }
    }
}
