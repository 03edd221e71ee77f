/*
 * Draws IndicatorDefaults.Indicator with a modifier that the given factory builds from
 * Modifier.Default, the current size and false.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ContentRenderer {
    /**
     * Plain field rather than Compose state, so a new value is only used the next time
     * renderContent is composed.
     */
    var size = 0

    @Composable
    fun renderContent(authenticators: ModifierFactory) {
        IndicatorDefaults.Indicator(
            authenticators.applyModifier(
                Modifier.Default,
                size,
                false,
            )
        )
    }
}
