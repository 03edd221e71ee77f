package com.sydaren.mobile.impl

/**
 * When to ask for a rating: [registerFailure] counts one more confirmation and answers whether the
 * prompt is due; [lock] records that the prompt was shown for this version; [reset] starts over.
 */
interface LockoutPolicy {
    fun lock()

    fun registerFailure(): Boolean

    fun reset()
}
