/*
 * Pairs an observer entry with an index and returns that entry unchanged as its observer.
 */
package com.sydaren.mobile.impl

@Keep2
open class GroupIndexWrapper(
    private val wrapped: ObserverEntry,
    val afterGroupIndex: Int
) : ObserverHolder {
    override fun observer() = wrapped
}
