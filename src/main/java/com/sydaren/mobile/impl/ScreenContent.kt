/*
 * Draws the date-range picker content from the state's selected start and end millis and its
 * displayed month, using the given shape, default padding and the label style as the label color.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

class ScreenContent(private val themeState:DateRangePickerState, private val shape: Shape, private val textStyles:TextStyles) {

    @Composable
    @ExperimentalMaterial3Api
    operator fun invoke() {
        DateRangePickerDefaults.Content(
            endDateSelected = themeState.selectedEndMillis,
            startDateSelected = themeState.selectedStartMillis,
            displayedMonth = themeState.displayedMonth,
            shape = shape,
            modifier =
            Modifier.padding(PaddingDefaults.defaults),
                labelColor = textStyles.labelStyle,
        )
}
}
