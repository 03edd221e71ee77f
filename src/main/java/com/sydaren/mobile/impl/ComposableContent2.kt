/*
 * Wraps a fixed enabled flag and slider colors as a composable lambda that receives a SliderState
 * and draws the default Material 3 slider track, so the same track setup can be passed wherever
 * such a lambda is expected.
 */
package com.sydaren.mobile.impl

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
internal class ComposableContent2(
    private val isSelected: Boolean,
    private val itemState: SliderColors,
) : @Composable (SliderState) -> Unit {
    @Composable
    override fun invoke(sliderState: SliderState) {
        SliderDefaults.Track(
            sliderState = sliderState,
            enabled = isSelected,
            colors = itemState
        )
    }
}
