/*
 * Declares a single-method interface mapping one Float to another, so it can be written as a
 * lambda.
 */
package com.sydaren.mobile.impl

fun interface FloatTransform {
  fun transform(value: Float): Float
}
