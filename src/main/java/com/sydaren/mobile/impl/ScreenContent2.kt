/*
 * Draws a full-width, vertically centred row of content; every lateinit property must be set
 * before render.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.Row
import androidx.compose.ui.graphics.Shape

internal class ScreenContent2 {
    lateinit var contentPadding: PaddingValues
    lateinit var shape: Shape
    lateinit var arrangement: Arrangement.Horizontal
    lateinit var content: AccessorFunction
    var height: Dp = 0.dp

    @Composable2
    fun render() {
        // Padding comes after clip and height, so it sits inside the clipped shape and eats into
        // the fixed height.
        Row(
            modifier = Modifier.fillMaxWidth().clip(shape).height(height).padding(contentPadding),
            horizontalArrangement = arrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }
}
