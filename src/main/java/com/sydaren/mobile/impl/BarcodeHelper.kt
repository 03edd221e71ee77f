package com.sydaren.mobile.impl

/** Picks items out of collections for the activation screens. */
object BarcodeHelper {
    @JvmStatic
    fun <T> lastOrNull(items: Iterable<T>): T? = items.lastOrNull()
}
