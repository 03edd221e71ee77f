/*
 * Wraps a two-argument function and argument array as an index function; set both before invoking.
 */
package com.sydaren.mobile.impl

class ArgumentsInvoker : (Int) -> Any? {

    lateinit var function: (Int, Any?) -> Any?
    lateinit var arguments: Array<Any?>

    fun invokeAt(i: Int): Any? = function.invoke(i, arguments[i])

    override fun invoke(p1: Int): Any? {
        return invokeAt(p1)
    }

}
