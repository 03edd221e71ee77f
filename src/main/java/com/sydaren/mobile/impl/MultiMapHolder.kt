/*
 * Holds three maps, but the a override returns only forwardMap.
 */
package com.sydaren.mobile.impl

class MultiMapHolder<A, C>(
  val forwardMap: Map<*, *>,
  val backwardMap: Map<*, *>,
  val extraMap: Map<*, *>
) : g2.a<A>() {
  override fun a(): Map<*, *> = forwardMap
}
