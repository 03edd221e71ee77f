/*
 * A single shared three-argument function that forwards the channel and two untyped values to
 * ChannelCore.processResult and returns its result.
 */
package com.sydaren.mobile.impl

internal object ThreeArgFunctionReference : (ChannelCore, Any?, Any?) -> Any? {
    override fun invoke(p1: ChannelCore, p2: Any?, p3: Any?): Any? {
        return ChannelCore.processResult(p1, p2, p3)
    }
}
