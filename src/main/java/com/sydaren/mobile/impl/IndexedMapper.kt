/*
 * Maps an index to block(items[index]); both lateinit fields must be assigned before invoking.
 */
package com.sydaren.mobile.impl

class IndexedMapper : Function1<Int, Any?> {
    lateinit var block: Function1<Any?, Any?>
    lateinit var items: List<Any?>

    override operator fun invoke(index: Int): Any? {
        return block.invoke(items[index])
    }
}
