package com.sydaren.mobile.impl

/**
 * Represents the colors used by a slider in different states
 */
@mq8
class SliderColors internal constructor(
    private val thumbColor: Colour2,
    private val activeTrackColor: Colour2,
    private val activeTickColor: Colour2,
    private val inactiveTrackColor: Colour2,
    private val inactiveTickColor: Colour2,
    private val disabledThumbColor: Colour2,
    private val disabledActiveTrackColor: Colour2,
    private val disabledActiveTickColor: Colour2,
    private val disabledInactiveTrackColor: Colour2,
    private val disabledInactiveTickColor: Colour2
) {

    /**
     * Represents the color used for the slider's thumb, depending on [enabled].
     *
     * @param enabled whether the slider is enabled or not
     */
    internal fun thumbColor(enabled: Boolean): Colour2 {
        return if (enabled) thumbColor else disabledThumbColor
    }

    /**
     * Represents the color used for the slider's track, depending on [enabled] and [active].
     */
    internal fun trackColor(enabled: Boolean, active: Boolean): Colour2 {
        return if (enabled) {
            if (active) activeTrackColor else inactiveTrackColor
        } else {
            // Even when disabled, the active and inactive parts of the track keep separate colors.
            if (active) disabledActiveTrackColor else disabledInactiveTrackColor
        }
    }

    /**
     * Represents the color used for the slider's ticks, depending on [enabled] and [active].
     *
     * @param enabled whether the slider is enabled or not
     * @param active whether the color of the active part is requested
     */
    internal fun tickColor(enabled: Boolean, active: Boolean): Colour2 {
        return if (enabled) {
            if (active) activeTickColor else inactiveTickColor
        } else {
            // Ticks follow the same four-way enabled/active split as the track.
            if (active) disabledActiveTickColor else disabledInactiveTickColor
        }
    }

    /**
     * Two instances are equal only when all ten colors match. Any field added here must also be
     * added to hashCode, or equal objects could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is SliderColors) return false

        if (thumbColor != other.thumbColor) return false
        if (activeTrackColor != other.activeTrackColor) return false
        if (activeTickColor != other.activeTickColor) return false
        if (inactiveTrackColor != other.inactiveTrackColor) return false
        if (inactiveTickColor != other.inactiveTickColor) return false
        if (disabledThumbColor != other.disabledThumbColor) return false
        if (disabledActiveTrackColor != other.disabledActiveTrackColor) return false
        if (disabledActiveTickColor != other.disabledActiveTickColor) return false
        if (disabledInactiveTrackColor != other.disabledInactiveTrackColor) return false
        if (disabledInactiveTickColor != other.disabledInactiveTickColor) return false

        return true
    }

    /**
     * Folds each color with the multiplier 31, in the same field order that equals checks them.
     */
    override fun hashCode(): Int {
        var result = thumbColor.hashCode()
        result = 31 * result + activeTrackColor.hashCode()
        result = 31 * result + activeTickColor.hashCode()
        result = 31 * result + inactiveTrackColor.hashCode()
        result = 31 * result + inactiveTickColor.hashCode()
        result = 31 * result + disabledThumbColor.hashCode()
        result = 31 * result + disabledActiveTrackColor.hashCode()
        result = 31 * result + disabledActiveTickColor.hashCode()
        result = 31 * result + disabledInactiveTrackColor.hashCode()
        result = 31 * result + disabledInactiveTickColor.hashCode()
        return result
    }
}
