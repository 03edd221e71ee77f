package com.sydaren.mobile.impl

/**
 * A shared two-argument function that ignores both inputs and always returns 1.
 */
internal object ReturnOneFunction : (Any?, Any?) -> Int {
    override fun invoke(p1: Any?, p2: Any?) : Int {
        return 1
    }
}
