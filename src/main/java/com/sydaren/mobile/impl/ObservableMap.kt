/*
 * Combines the read-only Map interface with ObservableMapBase, with non-null keys and values.
 */
package com.sydaren.mobile.impl

interface ObservableMap<K : Any, V: Any> :
  Map<K, V>, ObservableMapBase<K, V>
