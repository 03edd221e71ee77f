package com.sydaren.mobile.impl

/** More of the Kotlin collection helpers, under the names the callers use. */
object CollectionUtils2 {
    @JvmStatic fun <T> emptyList(): List<T> = kotlin.collections.emptyList()
    @JvmStatic fun <T> listOfOne(item: T): List<T> = listOf(item)
    @JvmStatic fun <T> singletonList(item: T): List<T> = listOf(item)
    @JvmStatic fun <A, B> zip(first: Iterable<A>, second: Iterable<B>): List<Pair<A, B>> = first.zip(second)
    @JvmStatic fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default
}
