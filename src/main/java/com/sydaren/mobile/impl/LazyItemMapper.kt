/*
 * Maps an index to transform(items[index]); assign both lateinit fields first.
 */
package com.sydaren.mobile.impl

class LazyItemMapper : Function1<Int, Any?> {
  lateinit var items: List<Any?>

  lateinit var transform: Function1<Any?, Any?>

  override fun invoke(index: Int): Any? = transform(items.get(index))
}
