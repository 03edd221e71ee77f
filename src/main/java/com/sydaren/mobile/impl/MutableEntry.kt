/*
 * Entry handed out during iteration. setValue updates the locally held value, writes it through
 * the parent iterator under the same key and returns the previous value.
 */
package com.sydaren.mobile.impl

internal class MutableEntry<K, V> constructor(private val iterator: ParentIterator, key: K, value: V) : BaseEntry<K, V>(key, value), MutableMap.MutableEntry<K, V>, MutableMapMarker.Entry {

	private var currentValue: V = value

	override val value: V
		get() = currentValue

	override fun setValue(newValue: V): V {
		val previous = value
		updateValue(newValue)
		iterator.put(key, newValue)
		return previous
	}

	fun updateValue(value: V) {
		currentValue = value
	}
}
