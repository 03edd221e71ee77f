/*
 * Holds one fixed set of filter chip style values: container, label and selected colors, a shape,
 * elevation levels for the default, disabled, hovered, focused, pressed and selected states, a
 * disabled opacity, and a checkmark size built from a float.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Stable

@Stable
internal object FilterChipTokens {
    val ContainerColor = ColorToken.SurfaceContainerHighest
    val ContainerElevation = ElevationTokens.Level0
    val ContainerShape = ShapeToken.CornerMedium
    val DisabledContainerColor = ColorToken.SurfaceVariant
    val DisabledContainerElevation = ElevationTokens.Level0
    const val DisabledContainerOpacity = 0.38f
    val HoveredElevation = ElevationTokens.Level3
    val FocusElevation = ElevationTokens.Level0
    val LabelColor = ColorToken.Secondary
    val PressedElevation = ElevationTokens.Level1
    val SelectedColor = ColorToken.Primary
    val checkmarkSize = DpFactory.fromFloat(24.0f)
    val SelectedElevation = ElevationTokens.Level0
}
