/*
 * Acts as a ColorSet whose identity is its six colors. Two instances with matching colors
 * therefore act as one key in hash-based collections, because equals and hashCode read the same
 * six properties.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.graphics.Color

/**
 * Six colors, compared and hashed by value.
 */
@ValueMarker
@ClassMarker
internal class ArgbSetKey(
    var containerColor: Color,
    var contentColor: Color,
    var iconColor: Color,
    var disabledContainerColor: Color,
    var disabledContentColor: Color,
    var disabledIconColor: Color
) : ColorSet {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so a subclass holding the same colors is not equal.
        if (other == null || ArgbSetKey::class.java != other.javaClass) return false
        other as ArgbSetKey
        if (containerColor != other.containerColor) return false
        if (contentColor != other.contentColor) return false
        if (iconColor != other.iconColor) return false
        if (disabledContainerColor != other.disabledContainerColor) return false
        if (disabledContentColor != other.disabledContentColor) return false
        if (disabledIconColor != other.disabledIconColor) return false
        return true
    }

    /**
     * Folds the six color hashes in declaration order, multiplying by 31 before each addition. For
     * example, hashes a and b give 31*a + b after two steps.
     */
    override fun hashCode(): Int {
        var result = containerColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + iconColor.hashCode()
        result = 31 * result + disabledContainerColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        result = 31 * result + disabledIconColor.hashCode()
        return result
    }
}
