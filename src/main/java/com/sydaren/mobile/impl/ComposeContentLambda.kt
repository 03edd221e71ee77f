/*
 * Keeps the settings for one piece of composed content in mutable fields and, when composed,
 * passes them all to ContentRenderer.render, after config.resolveAnchor has turned the style
 * modifier and the enabled flag into the modifier that is actually used.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ComposeContentLambda {

    lateinit var layoutState: LayoutState

    lateinit var insets: InsetsSpec

    lateinit var style: Modifier

    var enabled: Boolean = false

    lateinit var shape: ShapeSpec

    lateinit var colors: ColorSpec

    var containerColor: Long = 0L

    var width: Float = 0.0f

    var height: Float = 0.0f

    lateinit var border: BorderSpec

    lateinit var content: ContentSlot

    lateinit var config: AnchorResolver

    @Composable
    fun renderContent() {
        // Every lateinit field read here must be assigned before this runs, or Kotlin throws
        // UninitializedPropertyAccessException at composition time.
        ContentRenderer.render(config.resolveAnchor(style, enabled), layoutState, insets, shape, colors, containerColor, width, height, border, content)
    }
}
