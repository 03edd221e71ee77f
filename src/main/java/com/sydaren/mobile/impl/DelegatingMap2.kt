/*
 * Presents a ControlByteHashMap as a MutableMap. clear, put and remove go straight to the
 * delegate. The keys, entries and values views are created over that delegate on first read and
 * then reused.
 */
package com.sydaren.mobile.impl

/**
 * Mutable map view that forwards its operations to a [ControlByteHashMap].
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
internal class DelegatingMap2<K, V>() : MapBase<K, V>(), MutableMap<K, V> {

    /**
     * Must be assigned before any member is used. Each view keeps the delegate it was built with,
     * so assigning a new delegate later does not rebind views that already exist.
     */
    lateinit var delegate: ControlByteHashMap<K, V>

    private var keySetView: MountDispatcher<K>? = null

    private var entrySetView: SlotAllocator<K, V>? = null

    private var valuesView: MapValuesView<K, V>? = null

    override val keys: MutableSet<K>
        get() = keySetView ?: MountDispatcher<K>(this.delegate).also { keySetView = it }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = entrySetView ?: SlotAllocator<K, V>(this.delegate).also { entrySetView = it }

    override val values: MutableCollection<V>
        get() = valuesView ?: MapValuesView<K, V>(this.delegate).also { valuesView = it }

    override fun clear() {
        delegate.clear()
    }

    override fun put(key: K, value: V): V? {
        return delegate.put(key, value)
    }

    override fun putAll(from: Map<out K, V>) {
        // Calls insert, not put, once for each pair in the order that from iterates.
        from.forEach { (key, value) ->
            this.delegate.insert(key, value)
        }
    }

    override fun remove(key: K): V? {
        return delegate.remove(key)
    }

}
