package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import com.sydaren.mobile.Resources2

object LoadingIndicatorSingletons {

    /**
     * This is created once and shared, so every caller reuses the same lambda instance.
     */
    val cachedContent: @Composable () -> Unit = @Composable {
        drawStepper(
            5,
            1,
            true,
            UiModifier.fillMaxWidth().fillMaxHeight()
                .symmetricPadding(DimensionDp.dimenToDp(Resources2.Dimens.spinnerPadding)),
        )
    }
}
