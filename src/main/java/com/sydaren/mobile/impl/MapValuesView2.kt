/*
 * Offers a live view of a MapBacking's values. Reads, value removal and clear go straight to the
 * backing, and add and addAll always throw UnsupportedOperationException, because values cannot be
 * added without keys.
 */
package com.sydaren.mobile.impl

class MapValuesView2<V>(val backing: MapBacking) : AbstractCollectionView<V>(),
    MutableCollection<V>,
    ExtendedContract {

  override fun add(element: V): Boolean {
    throw UnsupportedOperationException()
  }

  override fun addAll(elements: Collection<V>): Boolean {
    throw UnsupportedOperationException()
  }

  override fun clear() {
    backing.clear()
  }

  override operator fun contains(element: V): Boolean {
      return backing.containsValue(element)
  }

  override val size: Int
      get() = backing.size

  override fun isEmpty(): Boolean {
    return backing.isEmpty()
  }

  override fun iterator(): MutableIterator<V> {
    return backing.valuesIterator()
  }

  override fun remove(element: V): Boolean {
      return backing.removeValue(element)
  }

  /**
   * The mutability check runs before the inherited bulk removal walks the iterator. retainAll
   * below follows the same order.
   */
  override fun removeAll(elements: Collection<V>): Boolean {
    backing.checkIsMutable()
    return super.removeAll(elements)
  }

  override fun retainAll(elements: Collection<V>): Boolean {
    backing.checkIsMutable()
    return super.retainAll(elements)
  }
}
