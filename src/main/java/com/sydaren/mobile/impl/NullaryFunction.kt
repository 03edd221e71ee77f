/*
 * Declares a function type that takes no arguments, returns R and can be called with plain call
 * syntax.
 */
package com.sydaren.mobile.impl

interface NullaryFunction<R : Any?> : BaseFunction<R> {
  operator fun invoke(): R
}
