/*
 * Forwards value and targetValue to applyEffect, with a zero Offset and 0.0f as the fixed last
 * arguments.
 */
package com.sydaren.mobile.impl

internal suspend fun EffectScope.dispatchTimedEffect(value: Long, targetValue: Float) {
    applyEffect(value, targetValue, Offset.zero(), 0.0f)
}
