/*
 * Wraps a RectList and invokes onMutated after each change made through setItem, clearAll or
 * removeItemAt, once the vector call has returned.
 */
package com.sydaren.mobile.impl

@Keep2
class MutationObservedList<T>(
    val vector: RectList<T>,
    private val onMutated: () -> Unit,
) {
    fun setItem(index: Int, item: T) {
        vector.add(index, item)
        onMutated.invoke()
    }

    fun clearAll() {
        vector.clear()
        onMutated.invoke()
    }

    fun removeItemAt(index: Int): T =
        vector.removeAt(index).also { onMutated.invoke() }
}
