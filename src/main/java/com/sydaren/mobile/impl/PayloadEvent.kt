/*
 * A session item wrapping one AppError, compared, hashed and printed by that payload alone.
 */
package com.sydaren.mobile.impl

class PayloadEvent protected constructor() : SessionItem() {

    /**
     * Must be set before equals, hashCode or toString run.
     */
    lateinit var payload: AppError

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayloadEvent) return false

        val kk = other as PayloadEvent

        if (payload != kk.payload) return false

        return true
    }

    override fun hashCode(): Int {
        return payload.hashCode()
    }

    override fun toString(): String {
        return StringTable.strings.lookup(42831) + this.payload + ")"
    }
}
