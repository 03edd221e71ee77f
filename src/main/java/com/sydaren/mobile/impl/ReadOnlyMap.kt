package com.sydaren.mobile.impl

/**
 * A [Map] that only deals with read-only operations and throws [UnsupportedOperationException]
 * when invoking an operation that alters the underlying content of the map.
 */
private class ReadOnlyMap<K, V>(
  /**
   * Internal map that holds the content.
   */
  val map: MutableMap<K, V>,
  /**
   * Provides a value for keys that have no mapping in [map].
   */
  private val defaultValueProvider: Consumer3<K, V>
) : DefaultValueMap<K, V> {

  override fun remove(key: K): V? {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  override fun remove(key: K, value: V): Boolean {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  /**
   * Similar to [get], however it returns the value of [defaultValueProvider] when
   * there is no mapping for [key] in this map.
   * @param key the key to search for in this map.
   * @return the value associated with the given key, otherwise the provided default value.
   */
  @Suppress("UNCHECKED_CAST")
  override fun getWithDefault(key: K): V {
    val currentState: Map<K, V> = map
    val mappedValue: V? = currentState[key]
    // A key mapped to null still counts as present.
    return if (mappedValue == null && !currentState.containsKey(key)) {
      // The default is used only when the key is absent. With map = {"a" to null},
      // getWithDefault("a") returns null, not the default.
      defaultValueProvider.invoke(key)
    } else {
      // This is an unchecked cast; mappedValue is null here only when the key maps to null.
      mappedValue as V
    }
  }

  /**
   * These return the backing map's own views, so changes made through them, or made directly to
   * map, show up in this map.
   */
  override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    get() = map.entries

  override val keys: MutableSet<K>
    get() = map.keys

  override fun clear() {
    // clear throws like every other mutator, so none of them alter the content.
    throw UnsupportedOperationException(StringLookup.get(26615))
  }

  override fun containsKey(key: K): Boolean {
    return map.containsKey(key)
  }

  override fun containsValue(value: V): Boolean {
    return map.containsValue(value)
  }

  override val size: Int
    get() = map.size

  /**
   * Equality and hashCode both delegate to map, so this map equals a plain map with the same
   * entries and has the same hash.
   */
  override fun equals(other: Any?): Boolean {
    return map == other
  }

  override val values: MutableCollection<V>
    get() = map.values

  override fun get(key: K): V? {
    return map[key]
  }

  override fun hashCode(): Int {
    return map.hashCode()
  }

  override fun isEmpty(): Boolean {
    return map.isEmpty()
  }

  override fun put(key: K, value: V): V? {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  override fun putAll(from: Map<out K, V>) {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  override fun toString(): String {
    return map.toString()
  }
}
