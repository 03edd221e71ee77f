/*
 * Holds a button's four colors and returns the normal or disabled container and content color from
 * one enabled flag. copy builds a new instance where each argument goes through takeOrElse,
 * falling back to this instance's matching color, and equals and hashCode cover all four colors.
 */
package com.sydaren.mobile.impl

class ButtonColors(
    private val containerColor: Color,
    private val contentColor: Color,
    private val disabledContainerColor: Color,
    private val disabledContentColor: Color,
) {
    fun containerColor(enabled: Boolean): Color =
        if (enabled) containerColor else disabledContainerColor

    fun contentColor(enabled: Boolean): Color = if (enabled) contentColor else disabledContentColor

    /**
     * Returns a copy of this ButtonColors, optionally overriding some of the values.
     */
    fun copy(
        containerColor: Color = this.containerColor,
        contentColor: Color = this.contentColor,
        disabledContainerColor: Color = this.disabledContainerColor,
        disabledContentColor: Color = this.disabledContentColor,
    ): ButtonColors =
        ButtonColors(
            containerColor.takeOrElse { this.containerColor },
            contentColor.takeOrElse { this.contentColor },
            disabledContainerColor.takeOrElse { this.disabledContainerColor },
            disabledContentColor.takeOrElse { this.disabledContentColor }
        )

    /**
     * Takes no flag and always returns the enabled content color, the same value as
     * contentColor(true).
     */
    fun contentColor(): Color {
        return contentColor
    }

    override fun equals(other: Any?): Boolean {
        // Identity check first, so comparing an instance with itself skips the four field
        // comparisons.
        if (this === other) return true
        if (other !is ButtonColors) return false

        if (containerColor != other.containerColor) return false
        if (contentColor != other.contentColor) return false
        if (disabledContainerColor != other.disabledContainerColor) return false
        if (disabledContentColor != other.disabledContentColor) return false

        return true
    }

    /**
     * Folds the four hashes with multiplier 31 over the same fields equals compares, so instances
     * that are equal get the same hash.
     */
    override fun hashCode(): Int {
        var result = containerColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + disabledContainerColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        return result
    }
}
