/*
 * Places content in a Box centered on both axes. SizeModifiers.minSize, applied to a fresh
 * Modifier, gives the box its minimum width and height, so no outer modifier reaches it.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class ThemedContentInner(
    val minWidth: Float,
    val minHeight: Float,
    val content: @Composable () -> Unit
) {
    @Composable
    fun render() {
        Box(
            modifier = SizeModifiers.minSize(Modifier, minWidth, minHeight),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}
