package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState

/**
 * Returns a modifier that reports focus state changes of this node to [onFocusChanged].
 */
fun Modifier.onFocusChanged(
    onFocusChanged: (FocusState) -> Unit
): Modifier {
    // Appended after the existing chain, so earlier modifiers stay in effect.
    return then(
        c67(
            onFocusChanged
        )
    )
}
