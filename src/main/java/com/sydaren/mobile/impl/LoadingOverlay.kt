package com.sydaren.mobile.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A dimmed layer with a spinner over the screen while [isLoading]; nothing otherwise. */
@Composable
fun LoadingOverlay(modifier: Modifier, isLoading: Boolean) {
    if (isLoading) {
        Box(modifier.background(Color.Black.copy(alpha = 0.3f)), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
