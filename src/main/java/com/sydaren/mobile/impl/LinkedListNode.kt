/*
 * Provides a doubly linked node whose next and prev links change through atomic field updaters, so
 * threads can append, close and unlink nodes without locks. The next link is null at the tail, a
 * successor node, or the closed marker set by tryMarkNext. nextNode reports the closed marker as
 * null. Subclasses decide removal through isRemoved, and unlink splices a removed node out by
 * linking its nearest live neighbours to each other.
 */
package com.sydaren.mobile.impl

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal abstract class LinkedListNode<N : LinkedListNode<N>>(prev: N?) {
    @Volatile
    private var `_next$volatile`: Any? = null

    @Volatile
    private var `_prev$volatile`: Any? = prev

    companion object {
        /**
         * The updaters look up the two volatile fields by the given names, so the names must match
         * those fields or creating the updaters fails.
         */
        private val nextUpdater = AtomicReferenceFieldUpdater.newUpdater<LinkedListNode<*>, Any?>(
            LinkedListNode::class.java,
            Any::class.java,
            StringTable.StringLookup.decode(1646),
        )
        private val prevUpdater = AtomicReferenceFieldUpdater.newUpdater<LinkedListNode<*>, Any?>(
            LinkedListNode::class.java,
            Any::class.java,
            StringTable.StringLookup.decode(1647),
        )

        private fun readNext(node: LinkedListNode<*>): Any? = node.getNextRaw()
    }

    fun clearPrev() {
        prevUpdater.set(this, null)
    }

    /**
     * True both when no successor exists and when the link holds the closed marker, because
     * nextNode maps the marker to null.
     */
    fun isTail(): Boolean {
        return nextNode == null
    }

    fun tryMarkNext(): Boolean {
        // Succeeds only while the node is still the tail; once a successor is attached, the
        // compare fails and the node stays open.
        return nextUpdater.compareAndSet(this, null, ListMarkers.closed())
    }

    abstract fun isRemoved(): Boolean

    @Suppress("UNCHECKED_CAST")
    val nextNode: N?
        get() {
            val next = readNext(this)
            return if (next === ListMarkers.closed()) null else next as N?
        }

    private fun getNextRaw() = nextUpdater.get(this)

    @Suppress("UNCHECKED_CAST")
    private fun findLivePrev(): N? {
        var te: N? = getPrevNode()
        // Walks back over removed nodes and returns null when it reaches the chain start without
        // finding a live one.
        while (te != null && te.isRemoved()) {
            te = prevUpdater.get(te) as N?
        }
        return te
    }

    private fun findLiveNext(): N {
        // unlink calls this only after isTail is false, so a successor exists. If every later node
        // is removed, the last one reached is returned.
        var elem = nextNode!!
        while (elem.isRemoved()) {
            elem = elem.nextNode ?: break
        }
        return elem
    }

    @Suppress("UNCHECKED_CAST")
    private fun getPrevNode(): N? = prevUpdater.get(this) as N?

    fun unlink() {
        if (isTail()) return

        while (true) {
            // Read `prev`
            val prev: N? = findLivePrev()

            // Read `next`
            val next: N = findLiveNext()

            // Point `next` back at `prev`, unless its back link is already cleared
            while (true) {
                val n = prevUpdater.get(next)
                // A cleared back link stays null so the effect of clearPrev is kept; otherwise it
                // is swapped to prev, and the swap is retried if another thread changed it in
                // between.
                if (prevUpdater.compareAndSet(next, n, if (n == null) null else prev)) {
                    break
                }
            }

            if (prev != null) {
                // With no live predecessor there is no forward link to redirect.
                nextUpdater.set(prev, next)
            }

            // repeat while a neighbour that was just linked has been removed meanwhile
            if (next.isRemoved() && !next.isTail()) {
                continue
            }
            if (prev?.isRemoved() == true) continue
            return
        }
    }

    /**
     * Sets the next link to [value] only if it is currently null.
     */
    fun setNextIfNull(value: N): Boolean {
        // This also fails after tryMarkNext has closed the node, because the closed marker is not
        // null.
        return nextUpdater.compareAndSet(this, null, value)
    }
}
