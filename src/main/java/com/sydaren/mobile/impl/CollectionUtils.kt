package com.sydaren.mobile.impl

import java.util.function.Consumer

/** The Kotlin collection helpers, under the names the callers use. */
object CollectionUtils {
    @JvmStatic fun <T> emptyList(): List<T> = kotlin.collections.emptyList()
    @JvmStatic fun <T> toList(vararg items: T): List<T> = items.asList()
    @JvmStatic fun <T> listOf(vararg items: T): List<T> = items.asList()
    @JvmStatic fun <T> forEachItem(items: Iterable<T>, action: Consumer<in T>) = items.forEach { action.accept(it) }
}
