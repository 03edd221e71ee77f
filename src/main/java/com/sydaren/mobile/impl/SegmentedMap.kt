/*
 * Entry iterator over a trie rooted at node, backed by an eight-slot array of EntryNodeIterator
 * instances.
 */
package com.sydaren.mobile.impl

@Keep2
class SegmentedMap<K, V>(node: TrieNode<K, V>) : TrieIteratorBase<K, V, Map.Entry<K, V>>(node, Array<NodeIterator<K, V, Map.Entry<K, V>>>(8) { EntryNodeIterator<K, V>() })
