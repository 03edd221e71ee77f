/*
 * Shares one process-wide concurrent map and a helper that always throws IllegalStateException.
 */
package com.sydaren.mobile.impl

import java.util.concurrent.ConcurrentHashMap

class CacheUtils() {
    companion object {
        /**
         * ConcurrentHashMap rejects null keys and values despite the nullable types.
         */
        @JvmField
        val cache: ConcurrentHashMap<Any?, Any?> = ConcurrentHashMap()

        @JvmStatic
        fun fail(message: String = "should not be called"): Nothing {
            throw IllegalStateException(message.toString())
        }
    }
}
