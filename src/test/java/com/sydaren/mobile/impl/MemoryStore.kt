/*
 * A HashMap-backed KeyValueStore that copies arrays on put and get, so later changes outside the
 * store do not alter stored bytes; flush and clear always report Success.
 */
package com.sydaren.mobile.impl

/** A KeyValueStore in memory, for secure storage in the tests. */
class MemoryStore : KeyValueStore {
    private val values = HashMap<String, ByteArray>()
    override fun put(value: ByteArray, key: String) { values[key] = value.clone() }
    override fun get(key: String) = values[key]?.clone()
    /**
     * The returned map is a new map, but it holds the stored arrays themselves, not copies.
     */
    override fun getAll(): Map<String, *> = values.toMap()
    override fun contains(key: String) = key in values
    override fun flush() = KeyValueStore.Outcome.Success
    override fun remove(key: String) { values.remove(key) }
    override fun clear(): KeyValueStore.Outcome = KeyValueStore.Outcome.Success.also { values.clear() }
}
