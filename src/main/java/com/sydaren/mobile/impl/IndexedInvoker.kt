package com.sydaren.mobile.impl

/** Applies [action] to an index and the item at that index. */
class IndexedInvoker :
    (Int) -> Any {
    /**
     * Both properties must be set before invoke, or access throws. An out-of-range index throws.
     */
    lateinit var items: List<Any>
    lateinit var action: (Int, Any) -> Any

    fun invokeAt(index: Int): Any {
        return action(index, items[index])
    }

    override fun invoke(index: Int): Any = invokeAt(index)
}
