/*
 * Declares an open internal subclass of CacheEntry that adds no members of its own.
 */
package com.sydaren.mobile.impl

internal open class CacheEntryBase: CacheEntry()
