/*
 * When invoked, sets a looked-up name on the builder and stores callback in its attributes.
 * callback must be assigned before the first call.
 */
package com.sydaren.mobile.impl

internal class MessageAction : (PropertyBuilder) -> Unit {
    lateinit var callback : MessageCallback

    override fun invoke(vy: PropertyBuilder) {
        dispatch(vy)
    }

    fun dispatch(vy: PropertyBuilder) {
        vy.setName(StringTable.StringLookup.lookup(32851))
        vy.attributes().put(StringTable.StringLookup.lookup(32852), callback)
    }
}
