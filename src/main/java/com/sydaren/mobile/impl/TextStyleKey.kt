package com.sydaren.mobile.impl

/**
 * Equality compares fraction, mode, alignment and direction. hashCode needs all four set, because
 * a null one throws.
 */
class TextStyleKey {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TextStyleKey) {
            return false
        }
        val ownFraction = this.fraction
        val that = other
        return ownFraction == that.fraction && mode == that.mode && alignment == that.alignment && direction == that.direction
    }

    var mode: Mode? = null

    var alignment: Alignment? = null

    var direction: BorderStroke? = null

    /**
     * A named fractional value.
     *
     * The companion object provides [ZERO], [HALF] and [NEGATIVE_ONE]; further instances come from [fromRatio].
     *
     * @param description Label used by [toString] and compared by [equals].
     * @param value The fractional value.
     */
    class Ratio(
        val description: String,
        val value: Float,
    ) {
        companion object {

            /**
             * Built directly, since fromRatio rejects 0.0.
             */
            val ZERO = Ratio(StringTable.lookup.decode(42293), 0.0f)

            /**
             * 0.5 passes the fromRatio check.
             */
            val HALF = fromRatio(0.5f)

            /**
             * Built directly, since fromRatio rejects values below 0.0.
             */
            val NEGATIVE_ONE = Ratio(StringTable.lookup.decode(42294), -1.0f)

            /**
             * Creates a [Ratio] from [ratio] after a strict check that it lies in [0.0, 1.0]
             * and is neither 0.0 nor 1.0.
             *
             * @param ratio The fractional value to wrap.
             * @return A [Ratio] holding the checked value.
             */
            fun fromRatio(ratio: Float): Ratio {
                // Strict validation of ratio. compute() must yield a value, because !! throws
                // otherwise.
                val specification = Validator.create(ratio, TAG, ValidationMode.STRICT)
                val o = specification.check(StringTable.lookup.decode(24303)) { checkedValue ->
                    isInRange(ratio, checkedValue as Float)
                }.compute()!!
                val floatValue = (o as Number).toFloat()
                // The label is a fixed prefix plus the value, so a ratio from here never equals
                // ZERO or NEGATIVE_ONE, which carry other labels.
                return Ratio(StringTable.lookup.decode(24304) + floatValue, floatValue)
            }

            /**
             * Checks whether [ratio] lies in [0.0, 1.0] and is neither 0.0 nor 1.0.
             *
             * [candidate] is ignored.
             *
             * @param ratio The float to test.
             * @param candidate The value handed over by the check.
             * @return true if the check passes.
             */
            fun isInRange(ratio: Float, candidate: Float): Boolean {
                val asDouble = ratio.toDouble()
                // 0.5 passes; 0.0, 1.0, -0.1 and 1.5 fail, and NaN fails both comparisons.
                return 0.0 <= asDouble && asDouble <= 1.0 && !ArrayUtils2.contains(arrayOf(0.0f, 1.0f), ratio)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (other === this) {
                return true
            }
            if (other !is Ratio) {
                return false
            }
            val ownValue = value
            val that = other
            // Two ratios with the same value but different labels are unequal.
            return ownValue == that.value && description == that.description
        }

        override fun hashCode(): Int {
            // For example, a value hash of 2 adds 62 to the description's hash.
            return description.hashCode() + value.hashCode() * 31
        }

        override fun toString(): String {
            return description
        }
    }

    var fraction: Ratio? = null

    /**
     * Equal only when both description and value match.
     */
    class Mode(
        val description: String,
        val value: Int,
    ) {

        override fun equals(other: Any?): Boolean {
            if (other === this) {
                return true
            }
            if (other !is Mode) {
                return false
            }
            val ownDescription = description
            val that = other
            return ownDescription == that.description && value == that.value
        }

        override fun hashCode(): Int {
            return description.hashCode() * 31 + value
        }

        override fun toString(): String {
            return description
        }

        companion object {

            /** Position 0. */
            val ZERO = Mode(StringTable.lookup.decode(42284), 0)

            /** Position 1. */
            val ONE = Mode(StringTable.lookup.decode(42285), 1)

            /** Position 2. */
            val TWO = Mode(StringTable.lookup.decode(42286), 2)

            /** Position 3. */
            val THREE = Mode(StringTable.lookup.decode(42287), 3)

            /** Position 4. */
            val FOUR = Mode(StringTable.lookup.decode(42288), 4)
        }
    }

    class EmptyCompanion

    companion object {
        private val TAG: String = TextStyleKey::class.java.simpleName
    }

    override fun toString(): String {
        return TextStyleKey::class.java.simpleName + StringTable.lookup.decode(15873) + fraction +
                StringTable.lookup.decode(15874) + mode +
                StringTable.lookup.decode(15875) + alignment +
                StringTable.lookup.decode(15876) + direction +
                StringTable.lookup.decode(15877)
    }

    override fun hashCode(): Int {
        return ((fraction!!.hashCode() * 31 + mode!!.hashCode()) * 31 +
                alignment!!.hashCode()) * 31 + direction!!.hashCode()
    }
}
