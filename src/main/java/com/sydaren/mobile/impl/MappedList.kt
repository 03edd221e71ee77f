/*
 * Maps an index to the transformed item; assign items and transform before invoking.
 */
package com.sydaren.mobile.impl

internal class MappedList
: (Int) -> Any? {
  lateinit var transform: (Any?) -> Any?
  lateinit var items: List<Any?>

  override fun invoke(index: Int): Any? {
    return this.transform(this.items[index])
  }
}
