/*
 * Storage-backed value whose isEmpty is always false, whatever the computation yields.
 */
package com.sydaren.mobile.impl

class NonEmptyRange<K : Any, out V : Any>(
    storageManager: StorageManager,
    computation: NullaryFunction<KeyedAudioInfo<K, V>?>,
) : StorageBackedValue<K, V?>(storageManager, computation) {
    override val isEmpty: Boolean get() = false
}
