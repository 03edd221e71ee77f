/*
 * Turns each HapticType event this HapticListener receives into an integer feedback constant and
 * hands it, with the wrapped view, to ViewFeedback. The mapping is a fixed when over thirteen
 * named types, and any other type becomes -1.
 */
package com.sydaren.mobile.impl

import android.view.View

@ApiMarker
public class HapticFeedbackPerformer(
    private val view: View,
) : HapticListener {
    override fun onHapticFeedback(hapticFeedbackType: HapticType) {
        // Android haptic feedback constant for the type, -1 when none applies
        val constant =
            when (hapticFeedbackType) {
                // The thirteen constants are all different, so no two listed types produce the
                // same feedback value.
                HapticType.confirm -> {
                    16
                }

                HapticType.contextClick -> {
                    6
                }

                HapticType.gestureEnd -> {
                    13
                }

                HapticType.gestureThresholdActivate -> {
                    23
                }

                HapticType.keyboardTap -> {
                    3
                }

                // longPress maps to 0, which is a real constant and distinct from the -1 fallback.
                HapticType.longPress -> {
                    0
                }

                HapticType.reject -> {
                    17
                }

                HapticType.segmentFrequentTick -> {
                    27
                }

                HapticType.segmentTick -> {
                    26
                }

                HapticType.textHandleMove -> {
                    9
                }

                HapticType.toggleOff -> {
                    22
                }

                HapticType.toggleOn -> {
                    21
                }

                HapticType.virtualKey -> {
                    1
                }

                else -> {
                    -1
                }
            }
        // Runs once per event, the -1 case included.
        ViewFeedback.performHapticFeedback(view, constant)
    }
}
