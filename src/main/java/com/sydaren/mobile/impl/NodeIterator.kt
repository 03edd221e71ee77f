/*
 * Walks LinkedMap nodes starting at nextNode, returning each node and advancing, until map.header
 * is reached. Both lateinit fields must be set before use, and remove always throws.
 */
package com.sydaren.mobile.impl

class NodeIterator : kotlin.collections.MutableIterator<MapEntry<Any>>, SequenceMarker {

    lateinit var map: LinkedMap
    lateinit var nextNode : LinkedMap.Node;
    override fun next(): MapEntry<Any> {
        return nextNode.also {
            nextNode = it.next()
        }
    }

    override fun hasNext(): Boolean {
        return nextNode != map.header
    }

    override fun remove() {
        throw UnsupportedOperationException(dch.aa.b(24972))
    }
}
