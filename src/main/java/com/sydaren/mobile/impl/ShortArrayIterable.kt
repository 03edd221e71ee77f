/*
 * Exposes a ShortArray as a CollectionView; values must be set before iterating.
 */
package com.sydaren.mobile.impl

class ShortArrayIterable : CollectionView<Short> {
    lateinit var values: ShortArray

    override fun iterator(): Iterator<Short> {
        return values.iterator()
    }
}
