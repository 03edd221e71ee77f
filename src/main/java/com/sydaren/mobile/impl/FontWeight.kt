/*
 * Wraps an integer font weight that must lie in 1..1000. Equality, hashing and ordering all depend
 * only on that integer. The W-prefixed names point at the same nine instances as the named
 * constants, and allWeights lists those instances in ascending order.
 */
package com.sydaren.mobile.impl

@StableAnnotation
class FontWeight(val weight: Int) : Comparable<FontWeight> {
    companion object {
        val Thin = FontWeight(100)
        val ExtraLight = FontWeight(200)
        val Light = FontWeight(300)
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val SemiBold = FontWeight(600)
        val Bold = FontWeight(700)
        val ExtraBold = FontWeight(800)
        val Black = FontWeight(900)

        /**
         * These aliases are the same objects as the constants above, so W400 === Normal.
         */
        val W100 = Thin
        val W200 = ExtraLight
        val W300 = Light
        val W400 = Normal
        val W500 = Medium
        val W600 = SemiBold
        val W700 = Bold
        val W800 = ExtraBold
        val W900 = Black

        val allWeights: List<FontWeight> = listOf(
            W100, W200, W300, W400, W500, W600, W700, W800, W900
        )
    }

    init {
        // Both ends of the range are allowed, so 1 and 1000 pass while 0 and 1001 throw with the
        // weight appended to the message.
        if (weight !in 1..1_000) {
            throwIllegalArgumentException(dch.aa.b(36855) + weight)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FontWeight && weight == other.weight
    }

    override fun hashCode(): Int = weight

    /**
     * This ordering agrees with equals, since both compare only weight; 400 compared with 700
     * gives a negative result.
     */
    override fun compareTo(other: FontWeight): Int = weight.compareTo(other.weight)

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }
}
