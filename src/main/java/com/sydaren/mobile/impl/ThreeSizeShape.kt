/*
 * Groups three component shapes with defaults of 4.dp, 4.dp and 0.dp rounded corners.
 */
package com.sydaren.mobile.impl

@StableType
internal class ThreeSizeShape(
    val small: ComponentShape = ShapeFactory.roundedCorner(4.dp),
    val medium: ComponentShape = ShapeFactory.roundedCorner(4.dp),
    private val large: ComponentShape = ShapeFactory.roundedCorner(0.dp),
) {
    /**
     * Compares all three shapes, including the private large one, so equality and hashCode agree.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ThreeSizeShape) return false

        if (small != other.small) return false

        if (medium != other.medium) return false

        if (large != other.large) return false

        return true
    }

    /**
     * Combines the three shape hashes with the usual multiplier of 31, in the same field order
     * that equals uses.
     */
    override fun hashCode(): Int {
        var result = small.hashCode()
        result = 31 * result + medium.hashCode()
        result = 31 * result + large.hashCode()
        return result
    }

    /**
     * Concatenates string-table fragments with each shape and a closing parenthesis.
     */
    override fun toString(): String {
        return StringTable.StringDecoder.decode(39005) +
            small +
            StringTable.StringDecoder.decode(39006) +
            medium +
            StringTable.StringDecoder.decode(39007) +
            large +
            ")"
    }
}
