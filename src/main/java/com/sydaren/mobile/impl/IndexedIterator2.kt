/*
 * Walks indices 0 until size, reading items through the subclass's itemAt and deleting through
 * removeAt, so remove can drop the item just returned.
 */
package com.sydaren.mobile.impl

import java.util.NoSuchElementException

abstract internal class IndexedIterator2<T>(startingSize: Int)
: MutableIterator<T> {
  var size: Int = startingSize
  var position: Int = 0
  /**
   * Set by next and cleared by remove, so one remove is allowed per next.
   */
  var canRemove: Boolean = false

  override fun hasNext(): Boolean {
    return this.position < this.size
  }

  override fun next(): T {
    if (!this.hasNext()) {
      throw NoSuchElementException()
    }
    val item = this.itemAt(this.position)
    this.position += 1
    this.canRemove = true
    return item
  }

  override fun remove() {
    if (!this.canRemove) {
      failedCheck(info = StringTable.StringLookup.get(8427))
    }
    // Step back to the last returned item and remove it.
    this.position -= 1
    this.removeAt(this.position)
    // Shrinks the bound with the removal: with size 3, remove after the first next gives position
    // 0 and size 2.
    this.size -= 1
    this.canRemove = false
  }

  abstract fun itemAt(index: Int): T
  abstract fun removeAt(index: Int)
}
