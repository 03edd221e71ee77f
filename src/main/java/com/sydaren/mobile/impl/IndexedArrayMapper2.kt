/*
 * Invoking with an index applies mapper to values[index]; both lateinit fields must be set first.
 */
package com.sydaren.mobile.impl

class IndexedArrayMapper2 : (Int) -> Any {
  lateinit var mapper: ((Any) -> Any)
  lateinit var values: Array<Any>
  fun map(index: Int) = mapper(values[index])
  override fun invoke(index: Int) = map(index)
}
