/*
 * Predicate on Element that rejects every input by returning false.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.Lambda

private object falsePredicate : Lambda<Boolean>(1), ((Element) -> Boolean) {
  override fun invoke(p1: Element): Boolean {
    return false
  }
}
