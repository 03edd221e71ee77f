package com.sydaren.mobile.vasco.storage

import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException
import com.sydaren.mobile.impl.KeyValueStore
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The app's encrypted key-value storage. Strings are kept as their UTF-8 bytes. Edits stay in
 * memory until [persist] writes them out; [dispatcher] is the thread the storage is used on.
 */
open class SecureStorage(
    private val store: KeyValueStore,
    val dispatcher: CoroutineDispatcher
) {

    fun containsKey(key: String): Boolean = store.contains(key)

    /** Throws a [SecureStorageSDKException] (-4311) when nothing is stored under [key]. */
    fun getBytes(key: String): ByteArray = store.get(key) ?: throw SecureStorageSDKException(-4311)

    fun putBytes(key: String, value: ByteArray) = store.put(value, key)

    fun getString(key: String): String = String(getBytes(key), Charsets.UTF_8)

    fun putString(key: String, value: String) = putBytes(key, value.toByteArray(Charsets.UTF_8))

    fun remove(key: String) = store.remove(key)

    fun getAll(): Map<String, *> = store.getAll()

    fun clear() = check(store.clear())

    /** Writes the pending edits out. */
    fun persist() = check(store.flush())

    fun dispatcher(): CoroutineDispatcher = dispatcher

    // Other names callers use for the same members.
    fun commit() = persist()
    fun applyEdits() = persist()
    fun save() = persist()
    fun persistChanges() = persist()
    fun ioDispatcher(): CoroutineDispatcher = dispatcher
    fun getByteArray(key: String): ByteArray = getBytes(key)
    fun putByteArray(key: String, value: ByteArray) = putBytes(key, value)

    private fun check(outcome: KeyValueStore.Outcome) {
        if (outcome is KeyValueStore.Outcome.Failure) {
            throw outcome.exception ?: SecureStorageSDKException(-4300)
        }
    }
}
