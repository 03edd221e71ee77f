package com.sydaren.mobile.impl

// A library copy (a session configuration with payload, metadata and priority) that nothing in the
// program calls; it held the name ScreenState, which the signing view model uses for its own state.

class ScreenSessionState protected constructor() :
    SessionParams(null, null, null, null, null, null) {
    var payload: ScreenPayload? = null
    var metadata: ScreenMetadata? = null
    var completed: Boolean = false
    var priority: Int = 0

    class Builder

    override fun toString(): String {
        // The identity hash in hex tells apart instances that have equal fields.
        return StringTable.StringLookup.lookup(25663) + Integer.toHexString(System.identityHashCode(this)) + StringTable.StringLookup.lookup(25664) + payload + StringTable.StringLookup.lookup(25665) + metadata + StringTable.StringLookup.lookup(25666) + describeSession() + StringTable.StringLookup.lookup(25667) + completed + "}"
    }

    /**
     * Reads the mutable priority field, so changes show at once.
     */
    override val priorityLevel: Int
        get() = priority

    companion object {}
}
