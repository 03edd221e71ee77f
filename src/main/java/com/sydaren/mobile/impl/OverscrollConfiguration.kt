/*
 * Value holder for a glow color and draw padding, with equality, hashing and text form all based
 * on both fields.
 */
package com.sydaren.mobile.impl

@ComposeViewAnnotation
@Stable
@RetainedMarker
class OverscrollConfiguration(
    val glowColor: ArgbColor = argbColor(4284900966L),
    val drawPadding: PaddingValues = paddingValues(),
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class comparison means a subclass instance never equals this one; a null
        // argument also fails here.
        if (OverscrollConfiguration::class.java != other?.javaClass) return false

        other as OverscrollConfiguration

        if (glowColor != other.glowColor) return false
        if (drawPadding != other.drawPadding) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = glowColor.hashCode()
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverscrollConfiguration(glowColor=$glowColor, drawPadding=$drawPadding)"
    }
}
