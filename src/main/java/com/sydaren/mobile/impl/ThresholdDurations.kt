/*
 * Holds eight mutable Long durations, all zero by default.
 */
package com.sydaren.mobile.impl

@StableType
internal class ThresholdDurations {
    var startEnabled: Long = 0

    var endEnabled: Long = 0

    var minimumValue: Long = 0

    var maximumValue: Long = 0

    var centerEnabled: Long = 0

    var startDisabled: Long = 0

    var endDisabled: Long = 0

    var centerDisabled: Long = 0

    /**
     * These three accessors each return the enabled or the disabled variant for one position;
     * minimumValue and maximumValue are read by none of them.
     */
    fun startFor(isEnabled: Boolean) = if (isEnabled) startEnabled else startDisabled

    fun endFor(isEnabled: Boolean) = if (isEnabled) endEnabled else endDisabled

    fun centerFor(isEnabled: Boolean) = if (isEnabled) centerEnabled else centerDisabled
}
