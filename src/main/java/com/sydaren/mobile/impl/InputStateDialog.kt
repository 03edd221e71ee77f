package com.sydaren.mobile.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Covers the signing sheet with a progress indicator while the decision is being signed. */
@Composable
fun InputStateDialog(modifier: Modifier, inputState: InputState) {
    if (inputState == InputState.SIGNING) {
        Box(modifier.background(Color(0x66000000)), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
