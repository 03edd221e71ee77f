package com.sydaren.mobile.impl

@Keep2
class VelocityTracker2 {
    val xTracker = AxisVelocityTracker(true)
    val yTracker = AxisVelocityTracker(true)

    fun addPosition(timeMillis: Long, delta: Long) {
        // The delta packs the x component in the high 32 bits and the y component in the low 32 bits
        xTracker.addDataPoint(
            timeMillis,
            Float.fromBits(
                (delta shr Int.SIZE_BITS).toInt(),
            ),
        )
        // The low 32 bits are reinterpreted as the float bits of the y component.
        yTracker.addDataPoint(timeMillis, Float.fromBits((delta and 0xffffffff).toInt()))
    }

    /**
     * Float.MAX_VALUE as the limit leaves results effectively unclamped; x and y are packed into
     * one Long.
     */
    fun calculateVelocity(): Long = Velocities.pack(
        xTracker.calculateVelocity(Float.MAX_VALUE),
        yTracker.calculateVelocity(Float.MAX_VALUE),
    )

    companion object {
        @JvmField
        val HistorySize: Int = AxisVelocityTracker.historySize
    }
}
