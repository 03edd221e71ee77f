/*
 * Calls lambda with an index and the args entry at it; both must be set before invoking.
 */
package com.sydaren.mobile.impl

class IndexedInvoker2 : (Int) -> ResultValue {
    lateinit var lambda: (Int, Any?) -> Any?
    lateinit var args: Array<Any?>

    override operator fun invoke(i: Int): ResultValue = lambda(i, args[i]) as ResultValue

}
