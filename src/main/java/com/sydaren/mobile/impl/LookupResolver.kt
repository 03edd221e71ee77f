/*
 * Resolves a LookupKey to a LookupResult or null; the nested object always returns null.
 */
package com.sydaren.mobile.impl

internal interface LookupResolver {
    fun resolve(key: LookupKey): LookupResult?

    object NoOpLookupResolver : LookupResolver {
        override fun resolve(key: LookupKey): LookupResult? = null
    }
}
