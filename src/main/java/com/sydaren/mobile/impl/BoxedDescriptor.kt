/*
 * Pairs a new descriptor string with the set of boxed indices.
 */
package com.sydaren.mobile.impl

internal class BoxedDescriptor(val newDescriptor: String, val boxedIndices: Set<Int>)
