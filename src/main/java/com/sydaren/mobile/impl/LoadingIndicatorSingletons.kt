/*
 * Holds one shared composable that shows a Stepper filling the full width and height, padded
 * horizontally by dimenToDp of the spinner padding dimension.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydaren.mobile.Resources2

object LoadingIndicatorSingletons {

    /**
     * Initialized once, so every caller reuses this one lambda.
     */
    val cachedContent: @Composable () -> Unit = @Composable {
        Stepper(
            5,
            1,
            true,
            Modifier.fillMaxWidth().fillMaxHeight()
                .padding(horizontal = dimenToDp(Resources2.Dimens.spinnerPadding)),
        )
    }
}
