/*
 * Wraps an Int tag in an inline value class with seven named constants. toString maps each
 * constant to a string fetched from dch.aa.b by a fixed id.
 */
package com.sydaren.mobile.impl

@JvmInline
public value class Mode2 internal constructor(private val value: Int) {
    companion object {
        public val ONE = Mode2(1)
        public val TWO = Mode2(2)
        public val THREE = Mode2(3)
        public val FOUR = Mode2(4)
        public val FIVE = Mode2(5)
        public val SIX = Mode2(6)
        public val SEVEN = Mode2(7)
    }
    public override fun toString(): String = when (value) {
        ONE.value -> dch.aa.b(41436)
        TWO.value -> dch.aa.b(41437)
        THREE.value -> dch.aa.b(41438)
        FOUR.value -> dch.aa.b(41439)
        FIVE.value -> dch.aa.b(41440)
        SIX.value -> dch.aa.b(41441)
        SEVEN.value -> dch.aa.b(41442)
        else -> dch.aa.b(41443)
    }
}
