/*
 * Private data class pairing an owner object with a Long, so equality and hashing use both values.
 */
package com.sydaren.mobile.impl

private data class CompositeKey constructor(val owner: Any, val compositeKey: Long) : BaseKey() {
    override fun toString(): String {
        return dch.aa.b(27072) + owner + dch.aa.b(27073) + compositeKey + ")"
    }
}
