/*
 * Exposes kotlin.lazy to Java as static calls; create uses the default synchronized mode, while
 * lazy takes an explicit one.
 */
package com.sydaren.mobile.impl

/** Builds Kotlin lazy values. */
object LazyFactory {
    @JvmStatic fun <T> create(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = kotlin.lazy(mode, initializer)
}
