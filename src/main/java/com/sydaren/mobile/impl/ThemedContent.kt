/*
 * Holds mutable surface settings and composable content. render draws a surface from bounds and
 * shape through SurfaceRenderer, then places the content inside it through ThemedContentInner,
 * centered and given the minimum sizes.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

internal class ThemedContent(
    var bounds: Long,
    var shape: ShapeConfig,
    var minWidth: Float,
    var minHeight: Float,
    var content: @Composable () -> Unit
) {
    @Composable
    fun render() {
        SurfaceRenderer.render(bounds, shape) {
            ThemedContentInner(
                minWidth = minWidth,
                minHeight = minHeight,
                content = content
            ).render()
        }
    }
}
