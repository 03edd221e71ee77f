/*
 * A shared function object that ignores both of its arguments and always returns null.
 */
package com.sydaren.mobile.impl

internal object VoidIntFunction : Function2<Int, Any?, Nothing?> {
    override operator fun invoke(p1: Int, p2: Any?): Nothing? = null
}
