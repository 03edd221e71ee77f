/*
 * Presents a mutable list as a reversed view over backingList without copying, so reads and writes
 * go straight to it. ReversedIndexMapper translates view indices to backing indices for element
 * access. It also translates them to backing positions for insertions and iterator starts. The
 * inner iterator walks the backing iterator backwards, swapping next with previous and mapping
 * indices back.
 */
package com.sydaren.mobile.impl

class ReversedListView<T : Any>(private val backingList: MutableList<T>) : ListBase<T>(), MutableList<T> {

    override fun get(index: Int): T {
        return backingList[ReversedIndexMapper.toBackingIndex(this, index)]
    }

    override val size: Int
        get() = backingList.size

    /**
     * Uses the position mapping rather than the index mapping, since an insertion slot can equal
     * size.
     */
    override fun add(index: Int, element: T) {
        backingList.add(ReversedIndexMapper.toBackingPosition(this, index), element)
    }

    override fun set(index: Int, element: T): T {
        val actualIndex: Int = ReversedIndexMapper.toBackingIndex(this, index)
        return backingList.set(actualIndex, element)
    }

    override fun removeAt(index: Int): T {
        val actualIndex: Int = ReversedIndexMapper.toBackingIndex(this, index)
        return backingList.removeAt(actualIndex)
    }

    override fun clear() {
        backingList.clear()
    }

    private inner class ReversedListIterator(index: Int) : MutableListIterator<T>, MappedIteratorMarker {
        private val delegate: MutableListIterator<T> = backingList.listIterator(ReversedIndexMapper.toBackingPosition(this@ReversedListView, index))

        override fun add(element: T) {
            // Example: backing [a, b] with the cursor between them, so the view [b, a] has its
            // cursor between b and a. add(x) makes the backing [a, x, b] with the cursor after x.
            // previous() then steps back before x, so the view's next() returns a and the added
            // element stays behind, as ListIterator requires.
            delegate.add(element)
            delegate.previous()
        }

        override fun hasNext(): Boolean {
            return delegate.hasPrevious()
        }

        override fun hasPrevious(): Boolean {
            return delegate.hasNext()
        }

        override fun next(): T {
            return delegate.previous()
        }

        /**
         * Index mapping is mirrored: the view's next index comes from the backing previousIndex.
         */
        override fun nextIndex(): Int {
            return ReversedIndexMapper.fromBackingIndex(this@ReversedListView, delegate.previousIndex())
        }

        override fun previous(): T {
            return delegate.next()
        }

        override fun previousIndex(): Int {
            return ReversedIndexMapper.fromBackingIndex(this@ReversedListView, delegate.nextIndex())
        }

        override fun remove() {
            delegate.remove()
        }

        override fun set(element: T) {
            delegate.set(element)
        }
    }

    override fun iterator(): MutableIterator<T> {
        return listIterator()
    }

    override fun listIterator(): MutableListIterator<T> {
        return listIterator(0)
    }

    override fun listIterator(index: Int): MutableListIterator<T> {
        return ReversedListIterator(index)
    }
}
