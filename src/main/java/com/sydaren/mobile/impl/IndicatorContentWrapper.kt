/*
 * Holds a progress indicator's settings in mutable fields and forwards them to
 * ProgressRenderer.drawIndicator when rendered. Every lateinit field must be assigned before
 * renderIndicator runs. Live progress is read lazily through a supplier built from indicatorState,
 * while the progress field passes a fixed value.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class IndicatorContentWrapper {
    lateinit var content: @Composable (SwipeScaleState) -> Unit
    lateinit var trackDefinition: BrushRef
    lateinit var thumbDefinition: Modifier2
    lateinit var colorScheme: AlignmentRef
    var trackWidth: Long = 0
    var thumbWidth: Long = 0
    var progress: Float = 0f
    lateinit var indicatorState: ConditionChecker

    @Composable
    fun renderIndicator(scope: SwipeScaleState) {
        val state = indicatorState
        // Remembered per state object, so recomposition reuses the supplier until indicatorState
        // changes, and the supplier reads progress when it is called, not during composition.
        val progressProvider = remember(state) {
            FloatSupplier { readProgress(state) }
        }
        ProgressRenderer.drawIndicator(
            scope,
            trackDefinition,
            thumbDefinition,
            colorScheme,
            trackWidth,
            thumbWidth,
            progress,
            progressProvider,
            content
        )
    }

    private fun readProgress(state: ConditionChecker): Float {
        return state.progressState().floatValue()
    }
}
