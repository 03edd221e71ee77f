/*
 * A mutable property reference object owned by the paging file class. Its get and set cast the
 * receiver to PageCountState, and set stores the toInt result of any Number it receives.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object PageIndexRef : MutablePropertyReference1Impl(pagingStateFileClass, StringTable.StringDecoder.decode(45291), StringTable.StringDecoder.decode(45290), 1) {
    override fun get(receiver: Any?): Any = (receiver as PageCountState).pageCount

    override fun set(receiver: Any?, value: Any?) {
        (receiver as PageCountState).pageCount = (value as Number).toInt()
    }
}
