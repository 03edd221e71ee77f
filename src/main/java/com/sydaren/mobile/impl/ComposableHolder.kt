package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import com.sydaren.mobile.Resources2

public object ComposableHolder {

    /**
     * Wraps Content in a lambda so it can be passed around as a composable value.
     */
    public val composableContent: @Composable () -> Unit = { Content() }

    @Composable
    fun Content() {
        onDemandProvider(ModifierCompanion.fillBackground(colorFromResource(Resources2.color.background)))
    }
}
