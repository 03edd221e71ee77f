/*
 * A mutable property reference object for PageCountState.pageCount. Its get casts the receiver and
 * reads the value, and its set takes any Number and stores its toInt result, so fractional input
 * is cut off.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object PageCountRef : MutablePropertyReference1Impl(pagingStateFileClass, StringTable.StringDecoder.decode(45237), StringTable.StringDecoder.decode(45236), 1) {
    override fun get(receiver: Any?): Any = (receiver as PageCountState).pageCount

    override fun set(receiver: Any?, value: Any?) {
        (receiver as PageCountState).pageCount = (value as Number).toInt()
    }
}
