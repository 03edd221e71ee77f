/*
 * Requires implementers to expose one read-only source property.
 */
package com.sydaren.mobile.impl

@kth
interface ScopeProvider {
    val source: w07<*>
}
