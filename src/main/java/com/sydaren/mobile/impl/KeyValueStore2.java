/*
 * Generic interface with key and value type parameters and no methods.
 */
package com.sydaren.mobile.impl;

public interface KeyValueStore2<K, V> {
}
