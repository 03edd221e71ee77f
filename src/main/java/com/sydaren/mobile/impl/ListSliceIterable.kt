/*
 * Exposes a slice of another sequence as an iterable of lists, handing the bounds, direction and
 * end inclusion to SliceIterators.
 */
package com.sydaren.mobile.impl

class ListSliceIterable : ViewSequence<List<Any?>> {
    lateinit var source: ViewSequence<*>

    var startIndex: Int = 0

    var endIndex: Int = 0
    var ascending: Boolean = false
    var includeEnd: Boolean = false

    /**
     * source must be set first, and each call takes a new iterator from source.
     */
    override fun iterator(): Iterator<List<Any?>> {
        return SliceIterators.sliceIterator(source.iterator(), startIndex, endIndex, ascending, includeEnd)
    }
}
