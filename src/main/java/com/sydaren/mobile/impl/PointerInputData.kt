package com.sydaren.mobile.impl

/**
 * Contains a snapshot of input data from a pointer.
 */
class PointerInputData
constructor(
    /** A unique identifier for the pointer. */
    val id: Long,

    /**
     * The time of this pointer's data snapshot.
     */
    val uptimeMillis: Long,

    /** The position of the pointer. */
    val position: Long,

    /** True if the pointer is down. */
    val pressed: Boolean,

    /**
     * The pressure of the contact with the contact surface.
     */
    val pressure: Float,

    /**
     * The time of the previous pointer's data snapshot.
     *
     * @see uptimeMillis
     */
    val previousUptimeMillis: Long,

    /** The position of this on the previous pointer's data snapshot. */
    val previousPosition: Long,

    /**
     * True if the pointer was down in the previous snapshot.
     */
    val previousPressed: Boolean,

    ) {

    // The flag only ever goes from false to true; nothing resets it.
    private var _consumedDownChange = false

    /** True once [consume] has been called. */
    val consumed: Boolean
        get() = _consumedDownChange

    /** Marks this data as consumed. */
    fun consume() {
        // Calling this again has no further effect.
        _consumedDownChange = true
    }

    override fun toString(): String {
        // The id and both positions are formatted by their helpers rather than printed as raw Long
        // values. The output ends with the consumed state.
        return dch.aa.b(32420) +
                "${id.let { a8e.e(it) }}" +
                "${dch.aa.b(32421)}$uptimeMillis" +
                "${dch.aa.b(32422)}${position.let { a9d.s(it) }}" +
                "${dch.aa.b(32423)}$pressed" +
                "${dch.aa.b(32424)}$pressure" +
                "${dch.aa.b(32425)}$previousUptimeMillis" +
                "${dch.aa.b(32426)}${previousPosition.let { a9d.s(it) }}" +
                "${dch.aa.b(32427)}$previousPressed" +
                "${dch.aa.b(32428)}$consumed" +
                ")"
    }
}
