/*
 * A shared base for immutable lists that builds every query and "modifying" operation on indexOf,
 * listIterator(Int), removeAt, removeWhere and builder(). Each change returns an ImmutableList2
 * instead of changing this list.
 */
package com.sydaren.mobile.impl

@Keep2
public abstract class ImmutableListBase<E> : AbstractList2<E>(), ImmutableList2<E> {
    override fun iterator(): Iterator<E> {
        return listIterator()
    }

    override fun listIterator(): ListIterator<E> {
        return listIterator(0)
    }

    override fun contains(element: E): Boolean {
        // This relies on indexOf returning -1 for an absent element.
        return indexOf(element) != -1
    }

    override fun containsAll(elements: Collection<E>): Boolean {
        for (element in elements) {
            if (!contains(element)) {
                return false
            }
        }
        // An empty collection reaches this line at once, so it yields true.
        return true
    }

    override fun remove(element: E): ImmutableList2<E> {
        // Because indexOf finds the first match, only that one occurrence is removed. An absent
        // element returns this same instance.
        val indexOf = indexOf(element)
        return if (indexOf == -1) {
            this
        } else {
            removeAt(indexOf)
        }
    }

    override fun addAll(elements: Collection<E>): ImmutableList2<E> {
        // The result depends on what builder() starts from; elements are appended to it.
        val builder = builder()
        builder.addAll(elements)
        return builder.build()
    }

    override fun removeAll(elements: Collection<E>): ImmutableList2<E> {
        return removeWhere { element -> elements.contains(element) }
    }

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableTypeListCapable<E> {
        return super<ImmutableList2>.subList(fromIndex, toIndex)
    }
}
