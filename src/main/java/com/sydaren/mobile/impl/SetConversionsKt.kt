/*
 * Exposes an ElementDescriptor as a Set by passing it to DescriptorSets.asSet.
 */
package com.sydaren.mobile.impl

public fun <T> ElementDescriptor<T>.toSet(): Set<T> = DescriptorSets.asSet(this)
