package com.sydaren.mobile.impl

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's Compose surface: its Material theme around content that keeps the host's background. */
@Composable
fun AppSurface(content: @Composable () -> Unit) {
    MaterialTheme {
        Surface(color = Color.Transparent, content = content)
    }
}
