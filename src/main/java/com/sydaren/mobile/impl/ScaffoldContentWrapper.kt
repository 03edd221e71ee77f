/*
 * Renders composable content inside a surface driven by a value animated toward the color chosen
 * from the selection and enabled flags. Every lateinit field must be set before renderContent
 * runs.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

internal class ScaffoldContentWrapper {
    lateinit var content: @Composable () -> Unit
    lateinit var style: ShapeStyle
    var isSelected: Boolean = false
    var isEnabled: Boolean = false
    lateinit var placeholder: ConvertibleCall<CounterRegistry>

    @Composable
    fun renderContent() {
        val themeRef: ThemeRef = ThemeProvider.resolve(ThemeTokens7.textStyleKey())
        val shapeState = StateHolder4.animateAsState(
            style.colorFor(isSelected, isEnabled),
            placeholder
        )
        // The animated value is turned into a Long with packedValue before being handed to
        // SurfaceRenderer.provide.
        SurfaceRenderer.provide(resolveSize(shapeState), themeRef, content)
    }

    private fun resolveSize(state: State<CounterRegistry>): Long {
        return state.value.packedValue()
    }
}
