/*
 * Keeps one PaintState per layout and flag pair, rebuilding it when either changes.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberPaintState(layout: PaintLayout, flag: Boolean): PaintState {
    return remember(layout, flag) {
        PaintStates.fromLayout(layout, flag)
    }
}
