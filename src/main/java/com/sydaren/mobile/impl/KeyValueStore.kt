/*
 * Stores byte arrays by string key. Note that put takes the value before the key, and that flush
 * and clear report an Outcome instead of throwing.
 */
package com.sydaren.mobile.impl

interface KeyValueStore {
    fun put(value: ByteArray, key: String)
    operator fun get(key: String): ByteArray?
    fun getAll(): Map<String, *>
    fun contains(key: String): Boolean
    fun flush(): Outcome
    fun remove(key: String)
    fun clear(): Outcome

    sealed class Outcome {
        data object Success : Outcome()
        data class Failure(val exception: Exception?) : Outcome()
    }
}
