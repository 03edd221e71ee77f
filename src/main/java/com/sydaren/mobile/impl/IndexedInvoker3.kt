package com.sydaren.mobile.impl

/**
 * Both block and args must be set before use; index must lie within args.
 */
class IndexedInvoker3 : Lambda1<Int, Any?> {
    lateinit var block: Lambda2<Int, Any?, Any?>
    lateinit var args: Array<Any?>

    /** Invokes [block] with [index] and the argument stored at that index. */
    fun invokeAt(index: Int): Any? = block.invoke(index, args[index])

    override fun invoke(index: Int): Any? = invokeAt(index)
}
