/*
 * A mutable property reference object for ItemCountState.itemCount. Its get casts the receiver and
 * reads the value, and its set takes any Number and stores its toInt result, so a Long or Double
 * is truncated.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ItemCountRef : MutablePropertyReference1Impl(pagingStateFileClass, StringTable.StringDecoder.decode(45271), StringTable.StringDecoder.decode(45270), 1) {
    override fun get(receiver: Any?): Any = (receiver as ItemCountState).itemCount

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ItemCountState).itemCount = (value as Number).toInt()
    }
}
