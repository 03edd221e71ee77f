package com.sydaren.mobile.impl

/**
 * A float value and its unit type packed into a single [Long].
 *
 * Layout:
 *   bits 0-31:   value as IEEE 754 float bits
 *   bits 32-39:  unit type index into the [units] array
 */
@JvmInline
internal value class PackedUnitValue(val packedValue: Long) {
    override fun toString(): String =
        when (getUnitType()) {
            UnitType.Unspecified -> dch.aa.b(24163)
            UnitType.Sp -> "${getValue()}${dch.aa.b(24164)}"
            UnitType.Em -> "${getValue()}${dch.aa.b(24165)}"
            else -> dch.aa.b(24166)
        }

    /** Returns the [UnitType] stored in the packed value. */
    fun getUnitType(): UnitType = units[(typeMask() ushr 32).toInt()]

    /**
     * Keeps only bits 32-39. For example, 0x1_0000_0000 shifted right by 32 gives 1, which is
     * units[1] (Sp). An index above 2 makes getUnitType throw.
     */
    fun typeMask(): Long = UNIT_TYPE_MASK and packedValue

    /**
     * Extracts the float value from the packed value.
     */
    fun getValue(): Float = Float.fromBits(packedValue.toInt())

    /** Returns true if the stored value uses em units. */
    fun isEm(): Boolean = typeMask() == 0x2_0000_0000L

    /** Returns true if the stored value uses sp units. */
    fun isSp(): Boolean = typeMask() == 0x1_0000_0000L

    companion object {
        /**
         * The order must match the stored type index: 0 Unspecified, 1 Sp, 2 Em. isSp and isEm
         * compare against the same constants.
         */
        private val units =
            arrayOf(
                UnitType.Unspecified,
                UnitType.Sp,
                UnitType.Em,
            )

        val unspecified: PackedUnitValue = pack(0L, Float.NaN)

        private const val UNIT_TYPE_MASK = 0xff_00_00_00_00L
    }
}
